/*
 * Shows one shared explore image full-size with its uploader's avatar and name, and lets the user
 * like, unlike or report it. The ExploreItem arrives as a serializable intent extra and is the
 * single piece of state that every handler reads and changes. A like change is applied to the item
 * first, then redrawn, sent through LikeSender and saved through SportDatabase. Credentials come
 * from the "score" preferences, and the report reply returns through onSuccess tagged with its
 * request code.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.model.ExploreItem;
import com.nordetix.tattoomaster.db.SportDatabase;
import com.nordetix.tattoomaster.net.RequestCallback;
import com.nordetix.tattoomaster.image.ImageLoader;
import com.nordetix.tattoomaster.image.LikeSender;
import com.nordetix.tattoomaster.util.TattooApi;
import com.nordetix.tattoomaster.views.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class PreViewActivity extends BaseActivityAppCompat implements OnClickListener,
		RequestCallback {

	/**
	 * Set by readIntentData from the "imageType" extra; every other method dereferences it, so it
	 * must be non-null once onCreate has called readIntentData.
	 */
	private ExploreItem imageItem;
	private SportDatabase database;
	private SharedPreferences preferences;
	private int loginType;
	/**
	 * Holds the stored user id only when the login type is 6, otherwise 0; sent with every like
	 * and report request.
	 */
	private int userId;//上传的uid
	private String token;
	private Toolbar toolbar;

	private TextView likeCount;
	private ImageView likeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		// Must run before initViews, which reads imageItem at once.
		readIntentData();
		initViews();
	}

	private void initViews() {
		database=new SportDatabase(this);
		toolbar = setupToolbar("");
		toolbar.setNavigationIcon(R.mipmap.ic_back);
		SimpleDraweeView iv = (SimpleDraweeView) findViewById(R.id.imag_preview);
		iv.setImageURI(Uri.parse(imageItem.getImageUrl()));
		CircleImageView userIcon = (CircleImageView) findViewById(R.id.user_icon);
		ImageLoader.getInstance().displayWithAltOptions(imageItem.getUserIcon(),userIcon);
		TextView userName = (TextView) findViewById(R.id.user_name);
		userName.setText(imageItem.getUserName());
		likeCount = (TextView) findViewById(R.id.txt_favorite);
		likeButton = (ImageView) findViewById(R.id.btn_like);
		likeButton.setOnClickListener(this);
		// Runs before updateLikeState so that the first drawn button and counter come after the
		// database lookup on the item.
		database.getExploreLikeInfo(imageItem);
		updateLikeState();
		
		// Mode 0 is MODE_PRIVATE. Only login type 6 reads the stored id and token; any other
		// value, including a missing key that defaults to 0, leaves the pair 0 and an empty token,
		// which the like and report calls still receive.
		preferences = getSharedPreferences("score", 0);
		loginType = preferences.getInt("logintype", 0);
		if (loginType == 6) {
			userId = preferences.getInt("id", 0);
			token = preferences.getString("token", "");
		}else {
			userId = 0;
			token = "";
		}
	}
	
	/**
	 * Draws the button from isLiked and the counter from getLikeCount; called at start and after
	 * every toggle so the view follows imageItem.
	 */
	private void updateLikeState() {
		if (imageItem.isLiked()) {
			likeButton.setImageResource(R.mipmap.like_on);
		}else {
			likeButton.setImageResource(R.mipmap.like_off);
		}
		likeCount.setText(""+imageItem.getLikeCount());
	}
	
	/**
	 * Flips the like locally before the request is sent, so the screen responds without waiting
	 * for the server. Example: a liked item with a count of 5 becomes unliked with 4 and sends
	 * flag 1, while an unliked item with 5 becomes liked with 6 and sends flag 0. The new state is
	 * then written back to the database.
	 */
	private void toggleLike(){
		if (imageItem.isLiked()) {
			imageItem.setLiked(false);
			imageItem.setLikeCount(imageItem.getLikeCount()-1);
			LikeSender.sendLike(this,imageItem.getPicId(), userId, token, imageItem.getOwnerId(), 1);
		}else {
			imageItem.setLiked(true);
			imageItem.setLikeCount(imageItem.getLikeCount()+1);
			LikeSender.sendLike(this,imageItem.getPicId(), userId, token, imageItem.getOwnerId(), 0);
		}
		updateLikeState();
		EventTracker.trackEvent(this, "Explore", "Like");
		database.updateExploreLikeInfo(imageItem);
	}
	
	private void readIntentData() {
		imageItem = (ExploreItem) getIntent().getSerializableExtra("imageType");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_preview, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		//左上角点击返回
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		
		if (item.getItemId() == R.id.action_report) {
			// Passes this activity as the callback with request code 10014, which onSuccess checks
			// to recognize the report reply. This branch does not return true, so the call also
			// reaches the superclass.
			TattooApi.getInstance().reportImage(this, this, userId, token, imageItem.getPicId(), imageItem.getOwnerId(), imageItem.getImageUrl(), 10014);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_like:
			toggleLike();
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(String response, int requestCode) {
		try {
			if (response!=null) {
				// Only the report reply is handled: a stat of 10000 shows the confirmation toast,
				// any other stat shows nothing, and malformed JSON is only logged.
				if (requestCode==10014) {
					JSONObject jsonObject = new JSONObject(response);
					int stat = jsonObject.getInt("stat");
					if (stat==10000) {
						Toast.makeText(this, "举报成功",Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error, int requestCode) {
		
	}

	@Override
	public void onFailure(String response, int requestCode) {
		
	}

}
