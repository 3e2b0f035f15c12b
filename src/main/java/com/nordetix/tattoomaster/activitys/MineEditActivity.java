/*
 * Shows one of the user's tattoo images, either one already uploaded (mode 0) or a local file, and
 * offers upload, share, open-up and delete. Which action runs depends on the mode and on the login
 * type stored in the "score" preferences. Without login type 6, the upload button opens a dialog
 * that starts a login through the Tencent client. Replies arrive in onSuccess keyed by request
 * codes 10016, 10009 and 10010. Open-up posts IntHolder(0) and closes right after sending its
 * request, while a delete reply posts IntHolder(1) before closing.
 */
package com.nordetix.tattoomaster.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import com.nordetix.ad.util.LogUtil;
import com.nordetix.tattoomaster.AppDirs;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.image.ImageLoader;
import com.nordetix.tattoomaster.model.PhotoItem;
import com.nordetix.tattoomaster.net.RequestCallback;
import com.nordetix.tattoomaster.util.ImageUtils;
import com.nordetix.tattoomaster.util.IntHolder;
import com.nordetix.tattoomaster.util.QqLoginListener;
import com.nordetix.tattoomaster.util.QqUserInfoListener;
import com.nordetix.tattoomaster.util.SystemShare;
import com.nordetix.tattoomaster.util.TattooApi;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MineEditActivity extends BaseActivityAppCompat implements
		View.OnClickListener, RequestCallback {
	SharedPreferences prefs;
	String localPath;
	int localId;
	/**
	 * Guards the upload button so one screen sends at most one upload while it stays true.
	 */
	boolean uploaded = false;

	Tencent tencent;
	private String scope;
	private QqLoginListener loginListener;
	QqUserInfoListener userInfoListener;

	com.tencent.connect.UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_mine);
		initViews();
		initLogin();
	}

	private void initViews() {
		Toolbar toolbar = setupToolbar("");
		toolbar.setNavigationIcon(R.drawable.details_back_selector);
		ImageView btnUpload = (ImageView) findViewById(R.id.iv_mine_edit_upload);
		btnUpload.setOnClickListener(this);
		ImageView btnShare = (ImageView) findViewById(R.id.iv_mine_edit_share);
		btnShare.setOnClickListener(this);
		
		RelativeLayout uploadedImage = (RelativeLayout) findViewById(R.id.mine_edit_layout_up);
		LinearLayout localImage = (LinearLayout) findViewById(R.id.mine_edit_layout_local);
		findViewById(R.id.mine_edit_open_up).setOnClickListener(this);
		prefs = getSharedPreferences("score", Context.MODE_PRIVATE);
		mPhotoView = (ImageView) findViewById(R.id.iv_mine_edit);
		// A missing type extra reads as 2, so such a launch shows the local layout.
		mode = getIntent().getIntExtra("type", 2);
		// mode 0 shows an already uploaded image, any other mode a local one
		if (mode == 0) {
			uploadMessage = (PhotoItem) getIntent().getSerializableExtra(
					"uploadMessage");
			uploadedImage.setVisibility(View.VISIBLE);
			localImage.setVisibility(View.GONE);
			ImageLoader.getInstance().displayWithAltOptions(uploadMessage.getPicture(), mPhotoView);
		} else {
			uploadedImage.setVisibility(View.GONE);
			localImage.setVisibility(View.VISIBLE);
			localPath = getIntent().getStringExtra("local_tag_key");
			localId = getIntent().getIntExtra("local_id", 0);
			// Loading is posted to the photo view's queue, so MineEditPhotoLoader runs after the
			// view is attached.
			mPhotoView.post(new MineEditPhotoLoader(this));
		}
	}

	private void initLogin() {
		// Both listeners share this activity's handler, so login and user-info results come back
		// through MineEditHandler.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		scope = "all";
		loginListener = new QqLoginListener(this, handler);
		userInfoListener = new QqUserInfoListener(this, handler, tencent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mine_edit_upload:
			// Only login type 6 uploads directly. Every other value, including 0 when unset, opens
			// the login dialog instead.
			int loginType = prefs.getInt("logintype", 0);
			if (loginType == 6) {
				if (!uploaded) {
					uploadPhoto();
				} else {
					Toast.makeText(MineEditActivity.this, "您已经上传过",
							Toast.LENGTH_SHORT).show();
				}
				// Set after the first tap, so later taps only show the toast until an upload fails.
				uploaded = true;
			} else {
				showLoginDialog();
			}
			EventTracker.trackEvent(this, "Mine", "PrivateUpload");
			break;
		case R.id.iv_mine_edit_share:
			// Share needs a local path, and initViews sets localPath only outside mode 0, so in
			// mode 0 the tap does nothing.
			if (localPath != null) {
				Uri uri = Uri.fromFile(new File(localPath));
				Log.e("getRealPath", "" + uri);
				SystemShare.share(this, uri, null,R.string.share_tattoo);
				
				EventTracker.trackEvent(this, "Mine", "Share");
			}
			break;

		case R.id.mine_edit_open_up:
			EventTracker.trackEvent(this, "Mine", "OpenUp");
			// Acts only when a token is stored; it reads uploadMessage, which initViews sets only
			// in mode 0.
			String token = prefs.getString("token", "");
			int uid = prefs.getInt("id", 0);
			if (!token.equals("") && token != null) {
				TattooApi.getInstance().changeImageSort(this, this, uid,uploadMessage.getId(), token,10009);
				// The screen closes without waiting for the 10009 reply.
				EventBus.getDefault().post(new IntHolder(0));
				this.finish();
			}
			break;
		default:
			break;
		}

	}

	private void uploadPhoto() {
		// The file is decoded down toward 350 by 350, written as JPEG at quality 100 to a fixed
		// name in the external files directory (overwriting any earlier one), then sent as the
		// "pic" field.
		Bitmap bitmap = ImageUtils.decodeSampledBitmap(localPath, 350, 350);

		File photo = new File(AppDirs.externalFilesDir, "image.png");
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(photo);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int uid = prefs.getInt("id", 0);
		String token = prefs.getString("token", "");

		// The loading indicator is shown before the request goes out; MineEditUploadCallback,
		// given this activity, receives the outcome.
		showLoading();

		String url = "https://upload.example/StickerWeb/tattoo/uploadPic.do";

		AjaxParams params = new AjaxParams();

		params.put("appId", "YOUR_APP_ID");
		params.put("token", token);
		params.put("uid", uid + "");
		try {
			params.put("pic", photo);
		} catch (FileNotFoundException e) {
			LogUtil.log("FileNotFoundException====", e.getMessage());
			e.printStackTrace();
		}
		Log.e("FileNotFoundException", params.toString() + "==" + photo.toString());
		FinalHttp client = new FinalHttp();
		// One retry and a 120000 ms (two minute) timeout apply to this upload.
		client.configRequestExecutionRetryCount(1);
		client.configTimeout(120000);
		client.post(url, params, new MineEditUploadCallback(this));

	}

	ImageView mPhotoView;
	int mode;
	PhotoItem uploadMessage;

	public void showLoginDialog() {
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_share, null);
		
		// show() comes before setContentView, so the window already holds the dialog's default
		// content, which the inflated layout then replaces.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(dialogView);
		ImageView loginButton = (ImageView) dialogView.findViewById(R.id.weibo);
		
		// The view with id weibo acts as the login button; its listener receives both this
		// activity and the dialog.
		loginButton.setOnClickListener(new MineEditLoginListener(this, dialog));

	}

	/**
	 * Uses scope "all" and reports through loginListener, which was built with this activity's handler.
	 */
	final void loginTencent() {
		tencent.login(this, scope, loginListener);
	}
	
	public void logout() {
		tencent.logout(this);
	}

	private Handler handler = new MineEditHandler(this);

	AlertDialog confirmDialog;
	
	public void showDeleteConfirm() {		
		// The shown dialog is kept in confirmDialog; both button listeners are given this
		// activity.
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage(R.string.delete_confirm);
		builder.setPositiveButton(R.string.confirm_ok, new DeleteConfirmListener(this));
		builder.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
		confirmDialog=builder.show();
	}
		

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_mine_edit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home returns true at once, while delete shows the confirm dialog and then falls through
		// to the superclass.
		if (item.getItemId() == android.R.id.home) {
			EventTracker.trackEvent(this, "Mine", "Back");
			this.finish();
			return true;
		}else if (item.getItemId() == R.id.action_delete) {
			showDeleteConfirm();
			EventTracker.trackEvent(this, "Mine", "Delete");
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * On 10016 (login), the returned uid and token replace the stored ones, and a broadcast with
	 * type 1 is sent. 10009 answers changePicSort. On 10010, IntHolder(1) is posted and the screen
	 * closes.
	 */
	@Override
	public void onSuccess(String message, int requestCode) {
		
		// The uid and token are committed before the broadcast, so receivers of type 1 can read
		// the new values from the preferences.
		if (message != null && requestCode == 10016) {
			try {
				JSONObject object = new JSONObject(message);
				int id = object.getInt("uid");
				String token = object.getString("token");
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("id", id);
				editor.putString("token", token);
				Log.e("onSuccess", id + "==" + token);
				editor.commit();
				Intent intent = new Intent(
						"com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION");
				intent.putExtra("type", 1);
				sendBroadcast(intent);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (message != null && requestCode == 10009) {
			try {
				JSONObject object = new JSONObject(message);
				int stat = object.getInt("stat");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (message != null && requestCode == 10010) {
			EventBus.getDefault().post(new IntHolder(1));
			Toast.makeText(MineEditActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
			this.finish();
		}
		
	}

	/**
	 * Failures and errors for every request code are ignored here, so no toast follows and the
	 * screen stays open.
	 */
	@Override
	public void onFailure(String message, int requestCode) {

	}

	@Override
	public void onError(com.android.volley.VolleyError error, int requestCode) {

	}
}
