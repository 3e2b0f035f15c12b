/*
 * Builds the "mine" profile screen. It shows the avatar and nickname from the "score" preferences
 * when logintype is 6, and defaults otherwise. Two tabs swap a works list and a local photo list
 * as child fragments. Tapping the avatar while logged out opens a dialog that starts a QQ login
 * through the Tencent SDK, whose listeners report to a MineLoginHandler. onSuccess for request
 * 10009 stores the user id and token and sends a broadcast on a custom action. The receiver
 * registered in initViews catches that broadcast, refreshes the header and reloads the works list,
 * and the receiver is unregistered in onDestroyView.
 */
package com.nordetix.tattoomaster.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.fragments.listener.ListLoadCallback;
import com.nordetix.tattoomaster.image.ImageLoader;
import com.nordetix.tattoomaster.net.RequestCallback;
import com.nordetix.tattoomaster.util.FragmentNavigator;
import com.nordetix.tattoomaster.util.QqLoginListener;
import com.nordetix.tattoomaster.util.QqUserInfoListener;
import com.nordetix.tattoomaster.views.CircleImageView;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMineFragment extends Fragment implements View.OnClickListener, ListLoadCallback, RequestCallback {
	
	private View rootView;
	
	private CircleImageView avatarView;
	
	private TextView nicknameView;
	
	private RelativeLayout worksTab;
	
	private RelativeLayout favoritesTab;
	
	private TextView worksCountView;
	
	private TextView favoritesCountView;
	
	public static MainMineFragment newInstance() {
		MainMineFragment myTattooFragment = new MainMineFragment();
		
		Bundle bundle = new Bundle();
		myTattooFragment.setArguments(bundle);
		
		return myTattooFragment;
	}
	
	private MessageReceiver messageReceiver;
	
	/**
	 * 初始化
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main_mine, container, false);
		// initViews must run first, because it sets context, which initHelpers passes to Tencent
		// and to both listeners.
		initViews();
		initHelpers();
		return rootView;
	}
	
	Context context;
	
	SharedPreferences prefs;
	
	/**
	 * This list lives as long as the fragment, so the child fragments survive a rebuilt view.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	
	private void initHelpers() {
		// The SDK instance is created with the application context, not the activity.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context
				.getApplicationContext());
		scope = "all";
		// Both listeners get the handler field, which already exists because field initializers
		// run before onCreateView.
		mLoginListener = new QqLoginListener(context, handler);
		mInfoListener = new QqUserInfoListener(context, handler, mTencent);
	}
	
	private void initViews() {
		context = getActivity();
		prefs = getActivity().getSharedPreferences("score", Context.MODE_PRIVATE);
		avatarView = (CircleImageView) rootView.findViewById(R.id.avatar);
		avatarView.setOnClickListener(this);
		nicknameView = (TextView) rootView.findViewById(R.id.nickname);
		worksTab = (RelativeLayout) rootView.findViewById(R.id.my_tattoo_tab);
		favoritesTab = (RelativeLayout) rootView.findViewById(R.id.favorite_tab);
		worksCountView = (TextView) rootView.findViewById(R.id.my_tattoo_count);
		favoritesCountView = (TextView) rootView.findViewById(R.id.favorite_count);
		worksTab.setOnClickListener(this);
		favoritesTab.setOnClickListener(this);
		// Index 0 must stay MinePhotoListFragment and index 1 LocalPhotoFragment. onClick and
		// MessageReceiver pick them by index, and the receiver casts index 0.
		// A recreated view keeps the child fragments made for the first one.
		if (fragments.isEmpty()) {
			fragments.add(new MinePhotoListFragment());
			fragments.add(new LocalPhotoFragment());
		}
		((MinePhotoListFragment) fragments.get(0)).setPageListener(this);
		refreshUserInfo();
		avatarView.setOnClickListener(this);
		// This receiver is paired with unregisterReceiver in onDestroyView.
		registerMessageReceiver();
		// Tapping the works tab in code selects it and shows its fragment. A freshly inflated tab
		// is never selected yet, so the switch always happens here.
		onClick(worksTab);
	}
	
	public void refreshUserInfo() {
		// Only logintype 6 loads the stored avatar and nickname. Other values show placeholders
		// and reset both count labels to text without numbers.
		if (prefs.getInt("logintype", 0) == 6) {
			ImageLoader.getInstance().displayWithAltOptions(prefs.getString("usericon", ""), avatarView);
			nicknameView.setText(prefs.getString("nickname", ""));
		} else {
			nicknameView.setText(getActivity().getResources().getString(R.string.mine_not_logged_in));
			avatarView.setImageResource(R.mipmap.ic_default_avatar);
			worksCountView.setText(getResources().getString(R.string.mine_works_label));
			favoritesCountView.setText(getResources().getString(R.string.mine_likes_label));
		}
	}
	
	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		// This action string must match the one sent in onSuccess and the one checked in
		// MessageReceiver.
		filter.addAction("com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION");
		getActivity().registerReceiver(messageReceiver, filter);
	}
	
	private class MessageReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				refreshUserInfo();
				((MinePhotoListFragment) fragments.get(0)).reloadPhotos();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar:{
			// The login dialog opens only when the user is logged out, but the event is logged on
			// every avatar tap.
			if (prefs.getInt("logintype", 0) != 6) {
				showAvatarDialog();
			}
			
			EventTracker.logEvent(getActivity(), "Mine", "Upload");
			
			break;
		}
			
		case R.id.my_tattoo_tab: {
			// A tap on the tab already selected does nothing. Otherwise the same works-list
			// instance from fragments is shown again.
			if (!worksTab.isSelected()) {
				worksTab.setSelected(true);
				favoritesTab.setSelected(false);
				FragmentNavigator.switchFragment(getChildFragmentManager(), fragments.get(0), null, null);
				if (prefs.getInt("logintype", 0) == 6) {
				}
				
			}
			break;
		}
			
		case R.id.favorite_tab: {
			if (!favoritesTab.isSelected()) {
				worksTab.setSelected(false);
				favoritesTab.setSelected(true);
				// The favourites tab shows fragments index 1, the LocalPhotoFragment.
				FragmentNavigator.switchFragment(getChildFragmentManager(), fragments.get(1), null, null);
			}
			break;
		}
			
		default:
			break;
		}
	}
	
	public void showAvatarDialog() {
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_avatar_login, null);
		AlertDialog avatarDialog = new AlertDialog.Builder(context).create();
		avatarDialog.setCanceledOnTouchOutside(true);
		avatarDialog.show();
		// The content view is set after show, because an AlertDialog installs its own content when
		// first shown and would replace a view set earlier.
		avatarDialog.getWindow().setContentView(dialogView);
		
		ImageView dialogImage = (ImageView) dialogView.findViewById(R.id.dialog_image);
		// Tapping the dialog image starts the login if needed and then closes the dialog.
		dialogImage.setOnClickListener(new DialogConfirmListener(avatarDialog));
	}
	
	private class DialogConfirmListener implements View.OnClickListener {
		
		private AlertDialog dialog;
		
		DialogConfirmListener(AlertDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			loginIfNeeded();
			dialog.dismiss();
		}
	}
	
	private String scope;
	
	Tencent mTencent;
	
	private QqLoginListener mLoginListener;
	
	QqUserInfoListener mInfoListener;
	
	com.tencent.connect.UserInfo userInfo;
	
	/**
	 * 登入
	 */
	final void loginIfNeeded() {
		// A still-valid session skips the login. Otherwise login runs with scope "all", which is
		// set in initHelpers.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, scope, mLoginListener);
		}
	}
	
	/**
	 * 退出登录
	 */
	public void logout() {
		mTencent.logout(context);
	}
	
	private Handler handler = new MineLoginHandler(this);
	
	@Override
	public void updateCounts(int worksCount, int likesCount) {
		// Each label is followed by a space and the number. For example, 3 works shows as the
		// works label, a space and 3.
		worksCountView.setText(getResources().getString(R.string.mine_works_label) + " " + worksCount);
		favoritesCountView.setText(getResources().getString(R.string.mine_likes_label) + " " + likesCount);
	}
	
	@Override
	public void onDestroyView() {
		// The unregister runs before super and matches the registration made each time initViews
		// runs.
		getActivity().unregisterReceiver(messageReceiver);
		super.onDestroyView();
	}
	
	@Override
	public void onSuccess(String result, int requestCode) {
		if (result != null) {
			// Request 10009 carries "uid" as an int and "token" as a string.
			if (requestCode == 10009) {
				try {
					JSONObject json = new JSONObject(result);
					int userid = json.getInt("uid");
					String token = json.getString("token");
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("id", userid);
					editor.putString("token", token);
					Log.e("onSuccess", String.valueOf(userid));
					// commit writes synchronously, so refreshUserInfo, run by the receiver after
					// the broadcast, reads the new id and token.
					editor.commit();
					Intent intent = new Intent("com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION");
					intent.putExtra("type", 1);
					context.sendBroadcast(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onFailure(String info, int requestCode) {
	}
	
	@Override
	public void onError(com.android.volley.VolleyError volleyError, int requestCode) {
	}
	
}
