/*
 * Camera screen that shows a live preview with a tattoo image laid over it as a sticker. initViews
 * stacks a CameraPreviewView and a full-size StickerView in the preview container;
 * readIntentExtras then takes preview_id and tattoo_photo_id from the launching intent, which must
 * carry extras. The picker fragment reports a chosen image through onResult, which replaces the
 * stickers. The shutter passes pictureCallback to the preview, and savePicture writes the bitmap
 * as a JPEG and posts its Uri to a CameraHandler.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.tattoomaster.AppDirs;
import com.nordetix.tattoomaster.MyApplication;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.db.SportDatabase;
import com.nordetix.tattoomaster.image.ImageLoader;
import com.nordetix.tattoomaster.fragments.TattooPickerFragment;
import com.nordetix.tattoomaster.fragments.OnResultListener;
import com.nordetix.tattoomaster.sticker.controller.StickerController;
import com.nordetix.tattoomaster.sticker.widget.StickerClickListener;
import com.nordetix.tattoomaster.sticker.widget.StickerImage;
import com.nordetix.tattoomaster.sticker.widget.StickerView;
import com.nordetix.tattoomaster.util.ToastHelper;
import com.nordetix.tattoomaster.views.CameraPreviewView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraActivity extends BaseActivityAppCompat implements
		View.OnClickListener, OnResultListener, StickerClickListener {
	CameraPreviewView cameraPreview;
	FrameLayout previewContainer;
	StickerView stickerView;
	private int screenWidth;
	int previewId;
	int photoId;
	/**
	 * True after an odd number of camera toggles.
	 */
	boolean cameraSwitched = false;
	float zoomLevel = -1;
	private SportDatabase database;
	private StickerController stickerController;

	StickerImage currentSticker;
	private List<Object> pendingItems = new ArrayList<Object>();
	/**
	 * Receives the saved picture's Uri from savePicture.
	 */
	private Handler handler = new CameraHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Registered in the application's activity list; onDestroy removes it.
		MyApplication.getAppInstance().addActivity(this);
		initViews();
		// Runs after initViews; the ids read here are passed on to the picker fragment and the
		// gallery screen.
		readIntentExtras();
	}
	private void readIntentExtras(){
		Bundle bundle=getIntent().getExtras();
		previewId=bundle.getInt("preview_id");
		photoId=bundle.getInt("tattoo_photo_id");
	}

	/**
	 * Puts the picker fragment into R.id.container in selector mode with the current ids;
	 * commitAllowingStateLoss lets this run even after state is saved, though the change can then
	 * be lost on restore.
	 */
	final void showSelectorFragment() {

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isSelector", true);
		bundle.putInt("preview_id", previewId);
		bundle.putInt("tattoo_photo_id", photoId);
		TattooPickerFragment pickerFragment = new TattooPickerFragment();
		pickerFragment.setArguments(bundle);
		transaction.replace(R.id.container, pickerFragment);
		transaction.commitAllowingStateLoss();
	}

	private void initViews() {
		database = new SportDatabase(this);
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Display width in pixels, used as the sticker area width in onResult.
		screenWidth = manager.getDefaultDisplay().getWidth();
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.toggle).setOnClickListener(this);
		previewContainer = (FrameLayout) findViewById(R.id.camera_preview);
		cameraPreview = new CameraPreviewView(this);
		// Index 0 keeps the preview beneath the sticker view added later.
		previewContainer.addView(cameraPreview, 0);

		findViewById(R.id.camera_button)
				.setOnClickListener(this);
		findViewById(R.id.fab).setOnClickListener(this);

		stickerView = new StickerView(this);
		FrameLayout.LayoutParams stickerParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		stickerView.setLayoutParams(stickerParams);
		stickerView.setOnStickerClickListener(this);
		stickerController = new StickerController(stickerView);
		previewContainer.addView(stickerView);

		// CameraLayoutListener is called back once the container has been laid out.
		previewContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new CameraLayoutListener(this));
	}

	/**
	 * Switches the sticker view to a software layer only when it is hardware accelerated.
	 */
	final void disableHardwareLayer() {
		if (stickerView.isHardwareAccelerated()) {
			stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE,
					null);
			System.out.println("硬件加速关闭");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.toggle:
			// The overlay is reset before the preview switches camera.
			stickerView.reset();
			/**
			 * toggle between front and back camera
			 */
			cameraPreview.switchCamera();
			cameraSwitched = !cameraSwitched;
			EventTracker.onEvent(this, "Camera", "CameraTurn");
			break;
		case R.id.camera_button:
			// The picture arrives later in CameraPictureCallback, which holds this activity.
			cameraPreview.takePicture(pictureCallback);
			EventTracker.onEvent(this, "Camera", "CameraButton");
			break;
		case R.id.fab:
			Intent intent = new Intent(this,
					LocalPhotoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("preview_id", previewId);
			bundle.putInt("tattoo_photo_id", photoId);
			intent.setType("single");
			intent.putExtras(bundle);
			intent.putExtra("fromEdit", true);
			startActivityForResult(intent, 7);
			EventTracker.onEvent(this, "Camera", "Gallery");
			finish();
			break;
		}

	}

	/**
	 * Returns the first sticker from getAllViewImage, or null when there is no sticker view or
	 * none is placed; it does not read currentSticker.
	 */
	final StickerImage getCurrentSticker() {
		if (stickerView != null) {
			List<StickerImage> stickerImages = stickerView
					.getAllViewImage();
			if (stickerImages.size() > 0) {
				return stickerImages.get(0);
			}
		}
		return null;
	}

	private Camera.PictureCallback pictureCallback = new CameraPictureCallback(this);

	/**
	 * A null bitmap shows the wrong_picture toast at once; otherwise the image goes to Tattoo
	 * Master on external storage as a full-quality JPEG named by the current time in milliseconds.
	 */
	void savePicture(Bitmap bitmap) {
		// 判断是否获得了图片
		if (bitmap == null) {
			ToastHelper.showToast(CameraActivity.this, R.string.wrong_picture);
			return;
		}

		File outDir = new File(Environment.getExternalStorageDirectory(),
				"/Tattoo Master/");
		if (!outDir.exists()) {
			outDir.mkdirs();
		}

		File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");

		FileOutputStream fos = null;
		boolean saved = false;
		try {
			fos = new FileOutputStream(outFile);

			// compress returns false when encoding fails; this flag decides the outcome below.
			saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					// A close failure is printed and does not change saved.
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 转URI类型
		final Uri uri = Uri.fromFile(outFile);

		if (uri == null || !saved) {
			ToastHelper.showToast(CameraActivity.this, R.string.wrong_picture);
		} else {
			// The message carries only the Uri in obj; what stays 0.
			Message msg = new Message();
			msg.obj = uri;
			handler.sendMessage(msg);
		}
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * Returns a new filtered bitmap rotated by rotation degrees; for 90, a 400x300 bitmap comes
	 * back 300x400.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Builds, but does not create, a path in AppDirs.baseDir named by local time to the second in
	 * yyyyMMddHHmmss form.
	 */
	static File createPhotoFile() {
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		File photo = new File(AppDirs.baseDir + timeStamp + ".jpg");
		return photo;
	}

	@Override
	public void onResult(String tattooPhoto, boolean remote, int photoId) {
		ImageView tattooImageView = new ImageView(this);
		if (tattooPhoto == null || tattooPhoto.equals("")) {
			tattooImageView.setImageResource(R.drawable.b34);
		} else {
			this.photoId = photoId;
			removeAllStickers();
			if (remote) {
				ImageLoader.getInstance().displayWithAltOptions(tattooPhoto, tattooImageView);
			} else {
				// A local value that is not an integer makes Integer.valueOf throw
				// NumberFormatException.
				tattooImageView.setImageResource(Integer.valueOf(tattooPhoto));
			}


		}

		// The sticker is sized to screen width by the preview's current height, and the sticker
		// view is resized to match with its scale reset to 1.
		stickerView.addSticker(tattooImageView, screenWidth, cameraPreview.getHeight());
		ViewGroup.LayoutParams params = stickerView.getLayoutParams();
		params.width = screenWidth;
		params.height = this.cameraPreview.getHeight();
		stickerView.setLayoutParams(params);

		stickerView.setCustomScale(1);
		EventTracker.onEvent(this, "Camera", "PicSelect");

	}

	public void removeAllStickers() {
		List<StickerImage> stickerImages = stickerView.getStickerViewImage();
		if (stickerImages != null) {
			for (StickerImage sticker : stickerImages) {
				stickerView.removeSticker(sticker, true);
			}
		}
	}

	@Override
	public void onStickerSelected(StickerImage stickerImage) {
		// Only remembered here; the other sticker callbacks do nothing.
		currentSticker = stickerImage;
	}

	@Override
	public void onStickerRemoved(StickerImage sticker) {

	}

	@Override
	public void onStickerDeleteRequested(StickerImage sticker) {

	}

	@Override
	public void onStickerReleased(StickerImage sticker) {

	}

	@Override
	public void onTextSelected(TextView textView) {

	}

	/**
	 * Returns a new bitmap flipped left to right by scaling x by -1; it keeps size w by h.
	 */
	public Bitmap mirrorBitmap(Bitmap bitmap) {
		// 这里要对图片进行处理
		// Matrix是一个3*3的矩阵
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Log.i("dev1", "镜像翻转");
		Matrix matrix = new Matrix();
		matrix.postScale(-1, 1); // 镜像水平翻转
		Bitmap convertBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
				true);
		return convertBmp;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Returns true without inflating anything, so the menu stays empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The toolbar's up button finishes like the back button and logs its own event.
		if (item.getItemId() == android.R.id.home) {
			EventTracker.onEvent(this, "Camera", "Back");
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate; the sticker view is released afterwards.
		MyApplication.getAppInstance().removeActivity(this);
		if(stickerView!=null){
			stickerView.release();
		}
	}
	

}
