/*
 * Shows one tattoo preview picked by the caller and lets the user take it to the camera screen or
 * to a photo picker. loadPreview reads the launch extras once in onCreate. Type 2 takes previewId
 * and tattooPhotoId from the extras as they are. Type 1 derives both from a single index into
 * built-in icon sets. Both buttons later forward these two ids in a bundle, so they must be set
 * before any tap. The activity joins the application's activity list in onCreate and leaves it in
 * onDestroy.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.tattoomaster.MyApplication;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.image.ImageLoader;
import com.nordetix.tattoomaster.util.IconSets;

public class DetailsActivity extends BaseActivityAppCompat implements View.OnClickListener {
	
	/**
	 * Set in loadPreview and sent unchanged by onClick; both stay 0 when the launch type matches
	 * neither branch.
	 */
	private int previewId;
	private int tattooPhotoId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getAppInstance().addActivity(this);
		setContentView(R.layout.activity_details);
		this.loadPreview();
		
	}
	
	private ImageView galleryButton;
	private ImageView cameraButton;
	private void loadPreview() {	
		findViewById(R.id.iv_detail_close).setOnClickListener(new DetailsCloseListener(DetailsActivity.this));
		int type;
		String image;
		ImageView imageView = (ImageView) findViewById(R.id.iv_details_picture);
		cameraButton = (ImageView) findViewById(R.id.iv_details_camera);
		galleryButton = (ImageView) findViewById(R.id.iv_details_gallery);
		boolean isLocalStickers = false;
		ImageLoader imageLoader = ImageLoader.getInstance();
		cameraButton.setOnClickListener(DetailsActivity.this);
		galleryButton.setOnClickListener(DetailsActivity.this);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// A missing type reads as 10, which matches no branch, so no image is set and both ids
		// stay 0.
		type = extras.getInt("type", 10);
		if (type == 2) {
			image = extras.getString("preview_iamges_bitmap");
			isLocalStickers = extras.getBoolean("isLocalStickers");
			previewId = extras.getInt("preview_id", 0);
			tattooPhotoId = extras.getInt("tattoo_photo_id", 0);
			// For local stickers the string goes to the shared image loader; otherwise it is
			// parsed as an integer resource id, and a non-numeric string makes Integer.valueOf
			// throw NumberFormatException.
			if (isLocalStickers) {
				imageLoader.displayWithAltOptions(image, imageView);
			} else {
				imageView.setImageResource(Integer.valueOf(image));
			}
		} else if (type == 1) {
			// Built-in sets hold ten tattoos each; the tens digit selects the set
			Integer tattooImage;
			int resId = 0;
			tattooImage = extras.getInt("preview_iamges_bitmap", 0);
			// Example: index 27 falls in 20..29, so previewId becomes 39, and 27 % 20 = 7 selects
			// entry 7 of the third set and becomes tattooPhotoId. An index outside 0..79 matches
			// no branch, and resId stays 0 when it is passed on.
			if (tattooImage >= 0 && tattooImage <= 9) {

				previewId = 37;
				tattooPhotoId = tattooImage;
				resId = IconSets.iconSet1Second[tattooImage];
			} else if (tattooImage >= 10 && tattooImage <= 19) {
				previewId = 38;
				resId = IconSets.iconSet2Second[tattooImage % 10];
				tattooPhotoId = tattooImage % 10;
			} else if (tattooImage >= 20 && tattooImage <= 29) {
				previewId = 39;
				resId = IconSets.iconSet3Second[tattooImage % 20];
				tattooPhotoId = tattooImage % 20;
			} else if (tattooImage >= 30 && tattooImage <= 39) {
				previewId = 40;
				resId = IconSets.iconSet4Second[tattooImage % 30];
				tattooPhotoId = tattooImage % 30;
			} else if (tattooImage >= 40 && tattooImage <= 49) {
				previewId = 41;
				resId = IconSets.iconSet5Second[tattooImage % 40];
				tattooPhotoId = tattooImage % 40;
			} else if (tattooImage >= 50 && tattooImage <= 59) {
				previewId = 42;
				resId = IconSets.iconSet6Second[tattooImage % 50];
				tattooPhotoId = tattooImage % 50;
			}else if (tattooImage >= 60 && tattooImage <= 69) {
				previewId = 43;
				resId = IconSets.iconSet7Second[tattooImage % 60];
				tattooPhotoId = tattooImage % 60;
			} else if (tattooImage >= 70 && tattooImage <= 79) {
				previewId = 44;
				resId = IconSets.iconSet8Second[tattooImage % 70];
				tattooPhotoId = tattooImage % 70;
			}
			imageView.setImageResource(resId);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is routed through onBackPressed, and the call still falls through to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Both buttons receive the same two ids. The gallery path also sets fromEdit and expects a
		// result under request code 7, while the camera path does not wait for one.
		Bundle bundle = new Bundle();

		bundle.putInt("preview_id", previewId);
		bundle.putInt("tattoo_photo_id", tattooPhotoId);
		switch (v.getId()) {
		case R.id.iv_details_camera:
			Intent intent = new Intent(DetailsActivity.this, CameraActivity.class);
				intent.putExtras(bundle);
				DetailsActivity.this.startActivity(intent);
				EventTracker.trackEvent(this, "Tattoo", "Camera");
			break;
		case R.id.iv_details_gallery:
			Intent galleryIntent = new Intent(DetailsActivity.this, LocalPhotoActivity.class);
			galleryIntent.setType("single");
			galleryIntent.putExtras(bundle);
			galleryIntent.putExtra("fromEdit", true);
			DetailsActivity.this.startActivityForResult(galleryIntent, 7);
			EventTracker.trackEvent(this, "Tattoo", "Gallery");
			break;
		default:
			break;
		}

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getAppInstance().removeActivity(this);
	}
}
