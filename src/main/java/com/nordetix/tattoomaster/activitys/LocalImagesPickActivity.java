/*
 * Shows the image paths of one chosen folder in a grid, with the folder name as the title.
 * onCreate builds the grid first, then reads the path list, the title and both tattoo ids from the
 * launch extras. This order ensures the adapter exists before setImages hands it the paths. Item
 * taps go to LocalImagesPickClickListener, built with this activity, and the screen stays in the
 * application's activity list until it is destroyed.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.nordetix.tattoomaster.MyApplication;
import com.nordetix.tattoomaster.R;

import java.util.ArrayList;
import java.util.List;

public class LocalImagesPickActivity extends BaseActivityAppCompat{
	private Toolbar toolbar;
	LocalImagesAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_images_pick_layout);
        MyApplication.getAppInstance().addActivity(this);
        initGrid();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        previewId = bundle.getInt("preview_id");
        tattooPhotoId = bundle.getInt("tattoo_photo_id");
        ArrayList<String> localImages = bundle.getStringArrayList("localiamges_key");
        String title = bundle.getString("localiamges_title_key");
        toolbar = this.setupToolbar(title);
		toolbar.setNavigationIcon(R.drawable.details_back_selector);
        showLocalImages(title,localImages);
    }
    
    private void initGrid(){
    	GridView gridView = (GridView) findViewById(R.id.local_images_grid);
    	// The adapter is created only once, so a repeat call keeps the existing one and its paths.
    	if (adapter == null) {
    		adapter = new LocalImagesAdapter(LocalImagesPickActivity.this, this);
		}
    	gridView.setFadingEdgeLength(0);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new LocalImagesPickClickListener(LocalImagesPickActivity.this));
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
	
    public void showLocalImages(String title,List<String> paths){
    		setImages(paths);
    }
    
    /**
     * The adapter is created in initGrid, so this must not run before initGrid.
     */
    public void setImages(List<String> paths){
    	adapter.setPaths(paths);
    }
    /**
     * Copied from the extras that LocalPhotoActivity sends; a missing key reads as 0.
     */
    int previewId;
    int tattooPhotoId;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getAppInstance().removeActivity(this);
		Log.e("onDestroy", "onDestroy");
	}
}
