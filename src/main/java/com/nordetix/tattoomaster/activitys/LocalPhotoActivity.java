/*
 * Lists photo folders in a grid and opens the chosen folder's images in LocalImagesPickActivity.
 * initViews sets up the grid and reads previewId and tattooPhotoId from the launch extras.
 * loadPhotos then runs LocalPhotoLoader, given this activity, on a new plain thread. A folder tap
 * collects each photo's path from the adapter and sends the paths on with the folder name and both
 * ids. In this way the ids from the gallery request reach the image picker unchanged.
 */
package com.nordetix.tattoomaster.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nordetix.apps.bean.LocalPhoto;
import com.nordetix.tattoomaster.MyApplication;
import com.nordetix.tattoomaster.R;

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoActivity extends BaseActivityAppCompat implements AdapterView.OnItemClickListener {
	Activity activity;
	private Toolbar toolbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_photo);
		MyApplication.getAppInstance().addActivity(this);
		initViews();
		loadPhotos();
	}

	private void initViews() {
		activity = this;
		toolbar = this.setupToolbar(getResources().getString(R.string.title_local_messages));
		toolbar.setNavigationIcon(R.drawable.details_back_selector);
		gridView = (GridView) findViewById(R.id.local_photo_grid);
		adapter = new LocalPhotoFolderAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Sent by DetailsActivity's gallery button; a missing key reads as 0.
		previewId = extras.getInt("preview_id");
		tattooPhotoId = extras.getInt("tattoo_photo_id");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private GridView gridView;
	LocalPhotoFolderAdapter adapter;

	private void loadPhotos() {
		Log.e("LOCAL", "initDATA");
		// A new thread is started on each call, so the loader's work stays off the main thread.
		new Thread(new LocalPhotoLoader(this)).start();
	}
	private int previewId;
	private int tattooPhotoId;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's folders, so the paths and the title both come from the
		// same folder; an empty folder sends an empty path list.
		List<LocalPhoto> photos = adapter.getFolderPhotos(position);
		ArrayList<String> paths = new ArrayList<String>();
		for(LocalPhoto photo: photos){
			paths.add(photo.getPath());
		}
		Intent intent = new Intent(this,LocalImagesPickActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("localiamges_key",paths);
		bundle.putInt("tattoo_photo_id", tattooPhotoId);
		bundle.putInt("preview_id", previewId);
		bundle.putString("localiamges_title_key",adapter.getFolder(position).getName());
		intent.putExtras(bundle);
		Log.e("LocalPhotoActivity", "" + tattooPhotoId);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getAppInstance().removeActivity(this);
		Log.e("onDestroy", "onDestroy");
	}

}
