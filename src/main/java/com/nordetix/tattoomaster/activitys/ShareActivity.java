/*
 * Shows the image whose Uri arrives in the "saveUri" extra and lets the user send it to other apps
 * or upload it to the server. The share buttons hand savedUri to ShareHelper or SystemShare.
 * Uploading requires a stored login type of 6 and otherwise opens a login dialog. login() starts a
 * Tencent SDK login with the listeners built in initShareHelpers, and those listeners report back
 * through ShareActivityHandler. A reply with request code 10008 stores the uid and token in the
 * "score" preferences that uploadImage later reads.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordetix.common.util.UriPathResolver;
import com.nordetix.tattoomaster.AppDirs;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.net.RequestCallback;
import com.nordetix.tattoomaster.util.ImageUtils;
import com.nordetix.tattoomaster.util.QqLoginListener;
import com.nordetix.tattoomaster.util.QqUserInfoListener;
import com.nordetix.tattoomaster.util.ShareHelper;
import com.nordetix.tattoomaster.util.SystemShare;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends BaseActivityAppCompat implements
		OnClickListener, RequestCallback {

	private Toolbar toolbar;
	Context context;
	Uri savedUri;
	// 用户信息
	SharedPreferences prefs;
	Tencent tencent;
	com.tencent.connect.UserInfo userInfo;
	private QqLoginListener loginListener;
	QqUserInfoListener userInfoListener;
	AlertDialog dialog;
	/**
	 * Set on the first upload tap by a logged-in user and never cleared, so later taps in the same
	 * activity instance only show a toast.
	 */
	boolean uploaded;
	private boolean isCrop;

	private String scope;
	Uri imageUri;
	/**
	 * Given to both Tencent listeners so their results reach this activity.
	 */
	private Handler handler= new ShareActivityHandler(this);
	private View loadingView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		initViews();
		initShareHelpers();
	}
	
	private void initViews() {
		context = this;
		String title = getResources().getString(R.string.editor);
		toolbar = setupToolbar(title);
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		prefs = context.getSharedPreferences("score", 0);
		ImageView  iv = (ImageView) findViewById(R.id.share_iamgeView);
		// savedUri must be present: it is resolved to a file path here and used by every share and
		// upload action.
		savedUri=getIntent().getParcelableExtra("saveUri");
		isCrop = getIntent().getBooleanExtra("isCrop", false);
		Log.e("getRealPath",savedUri+"");
		Log.e("initViews",UriPathResolver.getRealPath(this, savedUri));
		// Decoded with a 500 by 500 sample target for display only; uploadImage decodes the file
		// again at 350 by 350.
		Bitmap image=ImageUtils.decodeSampledBitmap(UriPathResolver.getRealPath(this, savedUri),500,500);
		iv.setImageBitmap(image);
		
		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.weixin).setOnClickListener(this);
		findViewById(R.id.weibo).setOnClickListener(this);
		findViewById(R.id.weixin_more).setOnClickListener(this);
		findViewById(R.id.more).setOnClickListener(this);
		findViewById(R.id.upload).setOnClickListener(this);
		
		loadingView = findViewById(R.id.loading_progressbar);
		loadingView.setOnClickListener(this);
		Toast.makeText(this, getResources().getString(R.string.login_tips), Toast.LENGTH_SHORT).show();
		Log.e("iv：", iv.getWidth()+"<<<"+iv.getHeight());
	}

	private  void initShareHelpers() {
		// Created with the application context; scope is set to "all" here and later passed to
		// tencent.login.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		scope="all";
		loginListener = new QqLoginListener(this,handler);
		userInfoListener = new QqUserInfoListener(this, handler, tencent);
	}
	 
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			if (item.getItemId() == android.R.id.home) {
				EventTracker.trackEvent(this, "Share", "Back");
				finish();
			}
			return super.onOptionsItemSelected(item);
		}

		/**
		 * Returns true without inflating a menu, so the toolbar shows no action items.
		 */
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return true;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.upload:
				// Login type 6 is the only value that allows uploading. Because uploaded is set to
				// true after the check, only the first tap starts an upload, and every later tap
				// shows the already-uploaded toast.
				int loginType = prefs.getInt("logintype", 0);
				if (loginType==6) {
					if (!uploaded) {
						uploadImage();
					}else {
						Toast.makeText(ShareActivity.this, "您已经上传过", Toast.LENGTH_SHORT).show();
					}
					uploaded=true;
				}else {
					showLoginDialog();
				}
				EventTracker.trackEvent(this, "Share", "Upload");
				break;
			case R.id.weixin_more:// 朋友圈---点击分享朋友圈
				ShareHelper.shareToWeChatTimeline(this, savedUri, getString(R.string.share_words));
				EventTracker.trackEvent(this, "Share", "Moments");
				break;
			case R.id.qq:// 分享给qq好友
				// Both direct app shares go through shareViaPackage with the target app's package
				// name; the last argument is 0 here and 1 for the other package.
				ShareHelper.shareViaPackage(this, "com.tencent.mobileqq", savedUri, getString(R.string.share_words), 0);
				EventTracker.trackEvent(this, "Share", "qq");
				break;
			case R.id.weixin:// 微信
				ShareHelper.shareToWeChat(this, savedUri, getString(R.string.share_words));
				EventTracker.trackEvent(this, "Share", "weixin");
				break;
			case R.id.weibo:// 微博
				ShareHelper.shareViaPackage(this, "com.sina.weibo", savedUri, getString(R.string.share_words), 1);
				EventTracker.trackEvent(this, "Share", "weibo");
				break;
			case R.id.more:// 分享更多 为你提供了更多的分享方式
				// Opens the system share route with the chooser title taken from R.string.share.
				SystemShare.share(context, savedUri, null, R.string.share);
				EventTracker.trackEvent(this, "Share", "More");
				break;
			default:
				break;
			}

		}
		
		/**
		 * Decodes the image again at a 350 by 350 sample target and writes it as JPEG at quality
		 * 100 into image.png in the app's external files directory. It then posts that file as the
		 * multipart field pic along with appId and the stored uid and token. An IOException while
		 * writing is only logged, and the request is still sent with whatever file exists.
		 */
		private void uploadImage(){
			Bitmap image=ImageUtils.decodeSampledBitmap(UriPathResolver.getRealPath(this, savedUri),350,350);
			File file = new File(AppDirs.externalFilesDir, "image.png");
			FileOutputStream fOut;
			try {
				fOut = new FileOutputStream(file);
				image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			 
			int uid = prefs.getInt("id", 0);
			String token = prefs.getString("token", "");
			 showLoading();
			 AjaxParams params = new AjaxParams();
			 params.put("appId", "YOUR_APP_ID");
			 params.put("token", token);
			 params.put("uid", ""+uid);
			 try {
				params.put("pic", file);
			} catch (FileNotFoundException e) {
				com.nordetix.ad.util.LogUtil.log("FileNotFoundException====", e.getMessage());
				e.printStackTrace();
			}
			 
			 Log.e("FileNotFoundException", file.toString());
			 
			 FinalHttp client = new FinalHttp();
	         // Allows one retry and a timeout of 60*1000*2 = 120000 ms, that is two minutes, for a
	         // slow upload.
	         client.configRequestExecutionRetryCount(1);
	         client.configTimeout(60*1000*2);
	         client.post("https://api.tattoo.example/StickerWeb/tattoo/uploadPic.do", params, new ShareUploadCallback(this));
		}

		/**
		 * The content view is set on the dialog's window after show(). The view with id
		 * dialog_close receives ShareLoginListener, and a touch outside the dialog cancels it.
		 */
		public void showLoginDialog() {
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
			dialog = new AlertDialog.Builder(this).create();   
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			Window window=dialog.getWindow();
			window.setContentView(view);
			ImageView loginButton = (ImageView) view.findViewById(R.id.dialog_close);
			loginButton.setOnClickListener(new ShareLoginListener(this));
		}

		@Override
		public void onSuccess(String response, int requestCode) {
			if (response!=null) {
				// Only request code 10008 is handled. The uid and token from the reply are stored
				// under the same "id" and "token" keys that uploadImage reads, and then a
				// broadcast with type 1 is sent. commit writes synchronously, so the values are
				// saved before the broadcast goes out.
				if (requestCode==10008) {
					try {
						JSONObject object = new JSONObject(response);
						int uid = object.getInt("uid");
						String token = object.getString("token");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("id", uid);
						editor.putString("token", token);
						Log.e("onSuccess", uid+"");
						editor.commit();
						Intent intent = new Intent("com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION");
						intent.putExtra("type", 1);
						sendBroadcast(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onError(com.android.volley.VolleyError error, int requestCode) {
			
		}

		@Override
		public void onFailure(String response, int requestCode) {
			
		}

		/**
		 * Uses the scope and listener created in initShareHelpers, so onCreate must have run
		 * before this is called.
		 */
		final void login(){
			tencent.login(this, scope, loginListener);
		}
		
		public void logout(){
			tencent.logout(this);
		}
}
