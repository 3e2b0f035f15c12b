/*
 * Runs the photo editor screen: a tattoo image is placed as a sticker over a base photo, adjusted
 * with tool fragments, then flattened, watermarked, saved to the album and passed to the share
 * screen. The intent supplies the base image (a path or a shared stream) and picker ids. Checking
 * a radio button in the tool bar calls switchTool, which resets view visibility and shows one tool
 * fragment through showFragment. The fragments call back through the listener interfaces
 * implemented here, and most callbacks act on the sticker returned by getSelectedSticker. Each
 * sticker's ImageView keeps a source bitmap in its view tag, which blur, light and erase undo read
 * back.
 */
package com.nordetix.tattoomaster.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordetix.base.util.BitmapCache;
import com.nordetix.common.util.UriPathResolver;
import com.nordetix.tattoomaster.MyApplication;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.cropper.CropImageView;
import com.nordetix.tattoomaster.db.SportDatabase;
import com.nordetix.tattoomaster.fragments.BaseFragment;
import com.nordetix.tattoomaster.fragments.BlurFragment;
import com.nordetix.tattoomaster.fragments.CropFragment;
import com.nordetix.tattoomaster.fragments.EffectFragment;
import com.nordetix.tattoomaster.fragments.EraserFragment;
import com.nordetix.tattoomaster.fragments.LightFragment;
import com.nordetix.tattoomaster.fragments.OnAdjustListener;
import com.nordetix.tattoomaster.fragments.OnBlurChangeListener;
import com.nordetix.tattoomaster.fragments.OnCropRatioListener;
import com.nordetix.tattoomaster.fragments.OnEraserListener;
import com.nordetix.tattoomaster.fragments.OnResultListener;
import com.nordetix.tattoomaster.fragments.OpacityChangeListener;
import com.nordetix.tattoomaster.fragments.OpacitySliderFragment;
import com.nordetix.tattoomaster.fragments.PlaceholderFragment;
import com.nordetix.tattoomaster.fragments.SeekBarCallback;
import com.nordetix.tattoomaster.fragments.TattooPickerFragment;
import com.nordetix.tattoomaster.image.ImageLoader;
import com.nordetix.tattoomaster.sticker.controller.StickerController;
import com.nordetix.tattoomaster.sticker.widget.StickerClickListener;
import com.nordetix.tattoomaster.sticker.widget.StickerImage;
import com.nordetix.tattoomaster.sticker.widget.StickerView;
import com.nordetix.tattoomaster.util.AppInstallChecker;
import com.nordetix.tattoomaster.util.ImageBlur;
import com.nordetix.tattoomaster.util.ImageFilter;
import com.nordetix.tattoomaster.util.ImageUtils;
import com.nordetix.tattoomaster.util.ToastHelper;
import com.nordetix.tattoomaster.views.CenteredRadioImageButton;
import com.nordetix.tattoomaster.views.EditImageView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for the back and done buttons, the tool radio group, every tool fragment
 * callback and the sticker view, so all editing state lives in the fields below.
 */
public class EditActivity extends BaseActivityAppCompat implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		SeekBarCallback, OpacityChangeListener, OnResultListener, OnAdjustListener,
		OnCropRatioListener, OnEraserListener, StickerClickListener, OnBlurChangeListener {
	/**
	 * True only while the eraser tool is active; switchTool clears it on every tool change and
	 * sets it again in the eraser case.
	 */
	public static boolean isEraserMode = false;
	private TextView doneButton;
	private RadioGroup toolGroup;
	private FrameLayout canvasContainer;
	private EditImageView editImageView;
	private CropImageView cropView;
	CenteredRadioImageButton tattooButton;
	private CenteredRadioImageButton eraserButton, opacityButton, blurButton, lightButton, adjustButton, cropButton;
	private View overlayView;
	private boolean isReady = true;
	private FragmentManager fragmentManager;

	private String currentFragmentTag = null;
	private int previewId;
	private int tattooPhotoId;
	/**
	 * Sent to the tattoo picker as "isSelector"; it starts true and becomes false once any other
	 * tool has been chosen.
	 */
	private boolean isSelectorMode = true;
	/**
	 * Set when the image arrived as a shared stream; onCreate then deletes the resolved file after
	 * loading it, and onResult uses it once to apply the transform extras to the first sticker.
	 */
	private boolean isTempFile = false;
	/**
	 * While true, every checked change in the tool group runs switchTool; when it is false,
	 * changes are ignored.
	 */
	boolean skipCheckCallback = true;
	Handler handler = new EditHandler(this);
	RelativeLayout rootLayout;
	private BitmapCache bitmapCache;
	Context context;
	private ImageFilter lightFilter;
	private Integer[] watermarkResIds = { R.drawable.water_1, R.drawable.water_2,
			R.drawable.water_3, R.drawable.water_4, R.drawable.water_5,
			R.drawable.water_6 };
	/**
	 * Index into watermarkResIds, read from the "watertype" preference in initViews; shareImage
	 * uses it without a range check.
	 */
	private int watermarkIndex;
	AlertDialog dialog;
	private SportDatabase database;
	private boolean isDone = false;
	private SharedPreferences prefs;
	private boolean isCropping;
	private int screenWidth;
	private Uri streamUri;
	private String imagePath;
	private StickerController stickerController;
	private StickerImage selectedSticker;
	/**
	 * Scale last applied to the sticker view by fitStickerToImage.
	 */
	private float stickerScale;
	/**
	 * Last light and blur slider values, kept so the fragments can be reopened at the same
	 * position through their argument bundles.
	 */
	private int lightProgress;
	private int blurProgress = 1;
	private View.OnClickListener toolClickListener = new EditClickListener(this);
	PointF touchPoint = new PointF();
	/**
	 * Stroke being drawn by the eraser; ACTION_DOWN starts a new one and ACTION_MOVE extends it.
	 */
	private Path currentPath;
	private Paint eraserPaint;
	/**
	 * Working copy of the sticker bitmap that eraser strokes are cut out of; it is rebuilt from
	 * the sticker's current drawable each time enableEraser runs.
	 */
	private Bitmap mosaicBitmap;
	private Canvas mosaicCanvas = new Canvas();
	/**
	 * Stroke width given to each new eraser path; earlier strokes keep the width they were stored
	 * with in erasedPaths.
	 */
	private int eraserSize = 10;
	// Keeps strokes in drawing order so undo can drop the latest one
	private Map<Path, Integer> erasedPaths = new LinkedHashMap<Path, Integer>();
	StickerView stickerView;

	/**
	 * Loads the base image only after readIntent and initViews have set imagePath and
	 * editImageView; a shared temp file is deleted right after loading, so it cannot be reloaded
	 * from that path later.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		Log.e("onCreate", MyApplication.getAppInstance().counter + "");
		MyApplication.getAppInstance().addActivity(this);
		readIntent();
		initViews();
		if (!TextUtils.isEmpty(imagePath)) {
			editImageView.loadImagePath(imagePath);
			if (isTempFile) {
				File file = new File(imagePath);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Looks up the views and wires the listeners, then registers a global layout listener on the
	 * canvas container so that layout-dependent work can run after measurement. The watermark
	 * choice comes from the "score" preferences and defaults to index 0.
	 */
	private void initViews() {
		context = this;
		  prefs =
		  getSharedPreferences("score",MODE_PRIVATE); 
		int waterType = prefs.getInt("watertype", 0);
		Log.e("show", waterType+"===");
		watermarkIndex=waterType;
		fragmentManager = getSupportFragmentManager();
		database = new SportDatabase(this);
		lightFilter = new ImageFilter(this);
		bitmapCache = new BitmapCache(context, handler, 255, 256);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		findViewById(R.id.back_button).setOnClickListener(this);
		doneButton = (TextView) findViewById(R.id.button_done);
		doneButton.setOnClickListener(this);
		toolGroup = (RadioGroup) findViewById(R.id.tool_bar);
		toolGroup.setOnCheckedChangeListener(this);
		tattooButton = (CenteredRadioImageButton) findViewById(R.id.action_tattoo);
		tattooButton.setOnClickListener(toolClickListener);
		eraserButton = (CenteredRadioImageButton) findViewById(R.id.action_eraser);
		eraserButton.setOnClickListener(toolClickListener);
		blurButton = (CenteredRadioImageButton) findViewById(R.id.action_blur);
		blurButton.setOnClickListener(toolClickListener);
		lightButton = (CenteredRadioImageButton) findViewById(R.id.action_light);
		lightButton.setOnClickListener(toolClickListener);
		opacityButton = (CenteredRadioImageButton) findViewById(R.id.action_opacity);
		opacityButton.setOnClickListener(toolClickListener);
		cropButton = (CenteredRadioImageButton) findViewById(R.id.action_crop);
		cropButton.setOnClickListener(toolClickListener);
		adjustButton = (CenteredRadioImageButton) findViewById(R.id.action_adjust);
		adjustButton.setOnClickListener(toolClickListener);
		canvasContainer = (FrameLayout) findViewById(R.id.canvas_container);
		editImageView = (EditImageView) findViewById(R.id.edit_preview_image);
		cropView = (CropImageView) findViewById(R.id.cropImageView);
		cropView.setEdgeKeep(true);
		overlayView = findViewById(R.id.touch_interceptor_view);
		stickerView = (StickerView) findViewById(R.id.sticker_view);
		stickerController = new StickerController(stickerView);
		stickerView.setOnStickerClickListener(this);
		// Starts the sticker view filling the container; fitStickerToImage later resizes it to the
		// image's proportions.
		stickerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		canvasContainer.getViewTreeObserver().addOnGlobalLayoutListener(new EditLayoutListener(this));
	}

	/**
	 * Switches the overlay and sticker views to software layers when they are hardware
	 * accelerated, and leaves them unchanged otherwise.
	 */
	final void disableHardwareAcceleration() {
		if (overlayView.isHardwareAccelerated()) {
			overlayView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			System.out.println("硬件加速关闭");
		}

		if (stickerView.isHardwareAccelerated()) {
			stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			System.out.println("硬件加速关闭");
		}
	}

	/**
	 * Checking the button makes the radio group fire onCheckedChanged, which opens the tattoo
	 * picker through switchTool.
	 */
	final void selectDefaultTool() {
		tattooButton.setChecked(true);
	}

	/**
	 * Restores the default layout first (edit image, overlay and stickers visible, crop view
	 * hidden, not cropping) so that each case only needs to change what differs for its tool.
	 */
	private void switchTool(int checkId) {
		isCropping = false;
		editImageView.setVisibility(View.VISIBLE);
		cropView.setVisibility(View.GONE);
		overlayView.setVisibility(View.VISIBLE);
		stickerView.setVisibility(View.VISIBLE);
		doneButton.setVisibility(View.VISIBLE);

		isEraserMode = false;
		Bundle bundle = new Bundle();
		switch (checkId) {
		case R.id.action_tattoo:
			bundle.putBoolean("isSelector", isSelectorMode);
			bundle.putInt("preview_id", previewId);
			bundle.putInt("tattoo_photo_id", tattooPhotoId);
			// Sizes the sticker layer to the image before the picker adds a sticker, so the
			// sticker lands in image-proportional coordinates.
			fitStickerToImage();
			showFragment(TattooPickerFragment.class, bundle);
			EventTracker.logEvent(EditActivity.this, "Edit", "Tattoo");
			break;
		case R.id.action_adjust:
			isSelectorMode = false;
			showFragment(EffectFragment.class);
			EventTracker.logEvent(EditActivity.this, "Edit", "Adjust");
			break;
		case R.id.action_crop:
			isCropping = true;
			isSelectorMode = false;
			editImageView.setVisibility(View.GONE);
			cropView.setVisibility(View.VISIBLE);
			// The crop view receives the flattened image with the stickers already drawn in, and
			// the live sticker and overlay views are hidden so that nothing is drawn twice.
			setCropImage(renderCompositeBitmap(true));
			showFragment(CropFragment.class);
			overlayView.setVisibility(View.GONE);
			stickerView.setVisibility(View.GONE);
			EventTracker.logEvent(EditActivity.this, "Edit", "Crop");
			break;
		case R.id.action_opacity:
			isSelectorMode = false;
			currentPath = new Path();
			if (getSelectedSticker() != null) {
				selectedSticker = getSelectedSticker();
				// Passes the current alpha of the first sticker so the opacity slider opens at its
				// present value.
				bundle.putFloat("opacity", selectedSticker.getView().getAlpha());
			}
			
			showFragment(OpacitySliderFragment.class, bundle);
			EventTracker.logEvent(EditActivity.this, "Edit", "Opacity");
			break;
		case R.id.action_blur:
			bundle.putInt("blurprogress", blurProgress);
			isSelectorMode = false;
			showFragment(BlurFragment.class, bundle);
			EventTracker.logEvent(EditActivity.this, "Edit", "Blur");
			break;
		case R.id.action_light:
			bundle.putInt("lightprogress", lightProgress);
			isSelectorMode = false;
			showFragment(LightFragment.class, bundle);
			EventTracker.logEvent(EditActivity.this, "Edit", "Light");
			break;
		case R.id.action_eraser:
			isSelectorMode = false;
			isEraserMode = true;
			// Copies the sticker's current bitmap into mosaicBitmap and attaches the touch
			// listener before the eraser panel is shown.
			enableEraser(4);
			showFragment(EraserFragment.class);
			EventTracker.logEvent(EditActivity.this, "Edit", "Eraser");
			break;
		default:
			break;
		}
	}

	/**
	 * A shared EXTRA_STREAM takes precedence over the "imagePath" extra; its URI is resolved to a
	 * file path and marked as a temporary file.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		previewId = intent.getIntExtra("preview_id", 0);
		tattooPhotoId = intent.getIntExtra("tattoo_photo_id", 0);
		streamUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
		if (streamUri != null) {
			isTempFile = true;
			imagePath = UriPathResolver.getRealPath(this, streamUri);
		} else {
			imagePath = intent.getStringExtra("imagePath");
		}
		screenWidth = AppInstallChecker.getScreenWidth(this);
	}

	/**
	 * A null bitmap, as renderCompositeBitmap returns when there is no sticker view, leaves the
	 * crop view unchanged.
	 */
	public void setCropImage(Bitmap cropBitmap) {
		if (cropBitmap != null) {
			cropView.setImageBitmap(cropBitmap);
			cropView.invalidate();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			onBackPressed();
			EventTracker.logEvent(EditActivity.this, "Edit", "Back");
			break;
		case R.id.button_done:
			// A pending crop is applied first, so the saved image is the cropped one rather than
			// the full composite.
			if (isCropping) {
				applyCrop();
			}
		
			isDone = true;
			shareImage();
			EventTracker.logEvent(EditActivity.this, "Edit", "Done");
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (skipCheckCallback) {
			switchTool(checkedId);
		} else {
			skipCheckCallback = false;
		}
	}

	public void showFragment(Class<? extends BaseFragment> fragmentClass) {
		showFragment(fragmentClass, null);
	}

	/**
	 * Maps each known fragment class to a fixed tag and reuses the fragment already registered
	 * under that tag, so tool panels keep their state across switches; for an unmapped class,
	 * fragment stays null and nothing happens. Before switching, the selected sticker's current
	 * pixels are stored as its tag, so the next tool starts from the result of the previous one.
	 */
	private void showFragment(
			Class<? extends BaseFragment> fragmentClass, Bundle argBundle) {
		if (selectedSticker != null) {
			saveSelectedTag();
		}
		String tag = null;
		Fragment fragment = null;
		if (TattooPickerFragment.class == fragmentClass) {
			tag = "tag_tattoo_fragment";
			fragment = fragmentManager.findFragmentByTag(tag);
			if (fragment == null) {
				fragment = new TattooPickerFragment();
			}
		} else if (fragmentClass == EraserFragment.class) {
			tag = "tag_reshape_fragment";
			fragment = fragmentManager.findFragmentByTag(tag);
			if (fragment == null) {
				fragment = new EraserFragment();
			}
		} else if (fragmentClass == BlurFragment.class) {
			tag = "tag_blur_fragment";
			fragment = fragmentManager.findFragmentByTag(tag);
			if (fragment == null) {
				fragment = new BlurFragment();
			}
		} else if (fragmentClass == LightFragment.class) {
			tag = "tag_light_fragment";
			fragment = fragmentManager.findFragmentByTag(tag);
			if (fragment == null) {
				fragment = new LightFragment();
			}
		} else if (fragmentClass == OpacitySliderFragment.class) {
			tag = "tag_opacity_fragment";
			fragment = fragmentManager.findFragmentByTag(tag);
			if (fragment == null) {
				fragment = new OpacitySliderFragment();
			}
		} else if (fragmentClass == CropFragment.class) {
			tag = "tag_crop_fragment";
			fragment = fragmentManager.findFragmentByTag(tag);
			if (fragment == null) {
				fragment = new CropFragment();
			}
		} else if (PlaceholderFragment.class == fragmentClass) {
			tag = "tag_rgb_fragment";
			fragment = fragmentManager.findFragmentByTag(tag);
			if (fragment == null) {
				fragment = new PlaceholderFragment();
			}
		} else if (EffectFragment.class == fragmentClass) {
			tag = "tag_adiust_fragment";
			fragment = fragmentManager.findFragmentByTag(tag);
			if (fragment == null) {
				fragment = new EffectFragment();
			}
		}
		if (fragment != null) {
			if (argBundle != null)
				fragment.setArguments(argBundle);
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			if (TextUtils.isEmpty(tag))
				transaction.replace(R.id.fragment_container, fragment);
			else
				transaction.replace(R.id.fragment_container, fragment, tag);
			currentFragmentTag = tag;
			// commitAllowingStateLoss lets the switch go through even after the activity state has
			// been saved, at the cost of losing it if the activity is restored.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Handles a picker choice. A non-empty path clears all stickers and eraser strokes and loads
	 * either a remote URL or a drawable resource id written as a string; an empty or null path
	 * adds a placeholder image without removing existing stickers.
	 */
	@Override
	public void onResult(String path, boolean isRemote,int photoId) {
		ImageView imageView = new ImageView(context);
		if (path != null	&& !path.equals("")) {
			removeAllStickers();
			erasedPaths.clear();
			if (isRemote) {
				ImageLoader.getInstance().displayWithAltOptions(path, imageView);
			} else {
				imageView.setImageResource(Integer.valueOf(path));
			}
			// The bitmap shown at this moment becomes the sticker's source image, which blur,
			// light and erase undo later read back.
			imageView.setTag(((BitmapDrawable) imageView.getDrawable()).getBitmap());

		} else {
			imageView.setImageResource(R.drawable.ic_no_tattoo);
		}
		stickerView.addSticker(imageView, screenWidth, canvasContainer.getMeasuredHeight());

		// For a shared image the stored transform extras are applied once to the first sticker,
		// and the flag is then cleared so later picks are placed normally.
		if(isTempFile){
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			StickerImage stickerImage = getSelectedSticker();
			float Tx = extras.getFloat("Tx");
			float Ty = extras.getFloat("Ty");
			float Sx = extras.getFloat("Sx");
			float Sy = extras.getFloat("Sy");
			float rotation = extras.getFloat("Rt");
			
			stickerImage.setRotation(rotation);
			int image_w = editImageView.getBitmapWidth();
			float size= (float)image_w/screenWidth;
			stickerImage.setScale(Sx);
			float stickersize=image_w/ (float)editImageView.getWidth();
			Log.e("onStickerChecked==", "编辑图片的宽度=="+image_w+"sx=="+Sx+"size==="+size+"stickersize==="+stickersize+"mSize=="+stickerScale);

			
			stickerImage.translate(Tx, Ty);
			isTempFile=false;
		}
		Log.e("onStickerChecked", editImageView.getWidth()+"<<<"+editImageView.getHeight()+"<<<<"+stickerView.getWidth()+"<<<<"+stickerView.getHeight());
		EventTracker.logEvent(EditActivity.this, "Edit", "PicSlect");

	}

	
	
	/**
	 * Removes each sticker returned by getStickerViewImage and does nothing when that list is
	 * null.
	 */
	public void removeAllStickers() {
		List<StickerImage> stickerimages = stickerView.getStickerViewImage();
		if(stickerimages!=null){
			for (StickerImage stickerImage : stickerimages) {
				stickerView.removeSticker(stickerImage, true);
			}
		}
	}

	@Override
	public void onStickerSelected(StickerImage stickerImage) {
		selectedSticker = stickerImage;
	}

	@Override
	public void onStickerReleased(StickerImage stickerImage) {
	}

	@Override
	public void onStickerRemoved(StickerImage stickerImage) {
	}

	@Override
	public void onStickerDeleteRequested(StickerImage stickerImage) {
		StickerRemoveListener listener = new StickerRemoveListener(this, stickerImage);
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setMessage(R.string.delete_reminder)
				.setPositiveButton(R.string.delete, listener)
				.setNegativeButton(R.string.cancel, null).create();
		dialog.show();
	}

	@Override
	public void onTextSelected(TextView text) {
	}

	/**
	 * Flattens the stickers onto the image, stamps the watermark and saves the result to the
	 * album, stopping with a toast when either step yields null. The share screen is then opened
	 * with the saved URI and the crop flag, and this activity finishes only when a crop had been
	 * applied.
	 */
	private void shareImage() {
		Bitmap shareBitmap = renderCompositeBitmap(true);
		if (shareBitmap == null) {
			ToastHelper.showToast(context, R.string.save_failed);
			return;
		}
		Canvas canvas = new Canvas(shareBitmap);
		// watermarkIndex comes from the "watertype" preference and must stay within 0..5, or this
		// lookup throws.
		Bitmap waterMark = BitmapFactory.decodeResource(getResources(), watermarkResIds[watermarkIndex]);
		Log.e("inSampleSize", canvas.getWidth()+"");
		// Watermark is scaled relative to a 1200px wide reference image
		float zoom = canvas.getWidth()/1200f;
		drawWatermark(canvas, Bitmap.createScaledBitmap(waterMark,(int)(waterMark.getWidth()*zoom), (int)(waterMark.getHeight()*zoom), true),zoom);
		Uri saveUri = ImageUtils.saveBitmapToAlbum(this, shareBitmap);
		if (saveUri == null) {
			ToastHelper.showToast(context, R.string.save_failed);
			return;
		}
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra("isCrop", isCropping);
		intent.putExtra("saveUri", saveUri);
		startActivityForResult(intent, 300);
		overridePendingTransition(R.anim.splash_in, R.anim.splash_out);
		if(isCropping){
			finish();
		}
	}

	/**
	 * Draws the watermark in the bottom-right corner with a margin of 20 * zoom pixels (10px when
	 * zoom is 0.5), then recycles the watermark bitmap, so the caller must not use it afterwards.
	 * A null or already recycled bitmap is skipped.
	 */
	public static void drawWatermark(Canvas canvas, Bitmap waterMark,float zoom) {
		if (waterMark != null && !waterMark.isRecycled()) {
			int width = waterMark.getWidth();
			int height = waterMark.getHeight();
			canvas.drawBitmap(
					waterMark,
					canvas.getWidth() - width - 20 * zoom,
					canvas.getHeight() - height - 20 * zoom, null);
			waterMark.recycle();
		}
	}

	@Override
	public void onBackPressed() {
		// After done has been pressed there is nothing left to lose, so back closes the screen at
		// once; otherwise a dialog asks whether to give up the edit.
		if (isDone) {
			finish();
		} else {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
			dialogBuilder.setMessage(R.string.giveup_editting);
			dialogBuilder.setPositiveButton(R.string.giveup,
					new ExitConfirmListener(this));
			dialogBuilder.setNegativeButton(R.string.continue_edit,
					new CancelDialogListener(this));
			dialog = dialogBuilder.show();
		}
	}

	final void finishActivity() {
		finish();
	}

	@Override
	public void onCropRatioSelected(int aspectX, int aspectY) {
		if (aspectX == 0 && aspectY == 0) {
			cropView.setFixedAspectRatio(false);
		} else {
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(aspectX, aspectY);
			EventTracker.logEvent(EditActivity.this, "Edit", "CropAction");
		}
	}

	/**
	 * Clears the stickers because the crop view already holds them flattened into its image. A
	 * failed crop, whether it threw or returned null, keeps the previous edit bitmap and shows a
	 * toast, but the crop view is hidden either way.
	 */
	public void applyCrop() {
		Bitmap cropResult = null;
		if(stickerView!=null){
			removeAllStickers();
		}
		try {
			cropResult = cropView.getCroppedImage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cropResult != null) {
			editImageView.setCurrentBitmap(cropResult);
		}
		editImageView.setVisibility(View.VISIBLE);
		cropView.setImageBitmap(null);
		cropView.setVisibility(View.GONE);
		if(cropResult==null){
			ToastHelper.showToast(context, R.string.crop_failed);
			return;
		}
	}
	
	/**
	 * Sizes the sticker layer to the image's pixel size (or at least the container size) and
	 * scales it down to fit the container, so sticker positions map onto image pixels when the
	 * layer is flattened. Example: a 2000x3000 image in a 1080x1600 container takes the tall
	 * branch (3000/2000 = 1.5 >= 1600/1080): the layer becomes 2000x3000 at scale 1600/3000 =
	 * 0.53. A 1000x800 image instead gets 1080x864 at scale 1.
	 */
	public void fitStickerToImage(){
		Log.e("setImageBitmap", editImageView.getMeasuredHeight()+" ==="+editImageView.getHeight()+"==="+editImageView.getWidth()+"=="+editImageView.getMeasuredWidth());
		int image_w = editImageView.getBitmapWidth();
		int image_h = editImageView.getBitmapHeight();
		// Skips the layout when the image has no size yet, which also keeps the ratio divisions
		// from dividing by zero.
		if (image_w > 0 && image_h != 0) {
			float size = 0f;
			int sticker_w = 0;
			int sticker_h = 0;
			int w = canvasContainer.getMeasuredWidth();
			int h = canvasContainer.getMeasuredHeight();
			if (image_h > image_w && ((float) image_h / (float) image_w) >= ((float) h / w)) {
				sticker_w = (int) ((float) image_w / image_h * (image_h > h ? image_h : h));
				sticker_h = (image_h > h ? image_h : h);
				size = ((float) h / (image_h > h ? image_h : h));
			} else {
				sticker_w = (image_w > w ? image_w : w);
				sticker_h = (int) ((float) image_h / image_w * (image_w > w ? image_w : w));
				size = ((float) w / (image_w > w ? image_w : w));
			}
			stickerView.setLayoutParams(new FrameLayout.LayoutParams(sticker_w, sticker_h, Gravity.CENTER));
			
			// Ratio of the layer width to the screen width, e.g. 2000/1080 = 1.85, handed to the
			// sticker view as its custom scale.
			float layerScale = (float)sticker_w/screenWidth;
			stickerView.setScaleX(size);
			stickerView.setScaleY(size);
			stickerScale=size;
			stickerView.setCustomScale(layerScale);
		stickerView.setBackgroundColor(0x654321);
		}

	}



	/**
	 * Deselects all stickers so their selection decorations are not drawn, renders the sticker
	 * view into a bitmap of its measured size and scales that onto a mutable copy of the edit
	 * bitmap stretched to the bitmap's full size. This lines up only after fitStickerToImage has
	 * given the layer the image's proportions. The temporary layer is recycled and the copy is
	 * returned.
	 */
	private Bitmap renderCompositeBitmap(boolean shouldRecycleBase) {
		Bitmap result = null;
		if(stickerView!=null){
			stickerController.deselectAll();
			Bitmap layer =Bitmap.createBitmap(stickerView.getMeasuredWidth(),stickerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
	        Canvas layerCanvas = new Canvas(layer);
	        stickerView.draw(layerCanvas);
	        Bitmap baseBmp = editImageView.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, true);
	        Canvas resultCanvas = new Canvas(baseBmp);
	        Paint paint = new Paint();  
	        paint.setFilterBitmap(true);  
	        paint.setAntiAlias(true);  
	        resultCanvas.drawBitmap(layer, null,new Rect(0, 0, editImageView.getBitmapWidth(), editImageView.getBitmapHeight()), paint);
	        layer.recycle();
			result = baseBmp;
		
		}
		return result;
	}

	@Override
	public void onBlurProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (progress == 1000) {
			EventTracker.logEvent(EditActivity.this, "Edit", "BlurAction");
			if (stickerView != null && fromUser) {
				blurProgress = seekBar.getProgress();
				currentPath = new Path();
				if (getSelectedSticker() != null) {
					selectedSticker = getSelectedSticker();
					ImageView imageView = (ImageView) selectedSticker.getView();
					Bitmap tag = (Bitmap) imageView.getTag();
					Log.e("getBlurProgressChanged", tag.toString()+"==="+seekBar.getProgress());
					if(seekBar.getProgress()!=0){
						imageView
						.setImageBitmap(ImageBlur.blur(context, tag,seekBar.getProgress()));
					}else{
						imageView.setImageBitmap(tag);
					}
				}
			}
		}
	}

	@Override
	public void onLightProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (progress == 1000) {
			EventTracker.logEvent(EditActivity.this, "Edit", "LightAction");
		} else {
			if (stickerView == null)
				return;
			lightProgress = progress;
			lightFilter.setBrightness(progress);
			currentPath = new Path();
			if (getSelectedSticker() != null) {
				selectedSticker = getSelectedSticker();
				ImageView imageView = (ImageView) selectedSticker.getView();
				Bitmap tag = (Bitmap) imageView.getTag();
				imageView.setImageBitmap(lightFilter.applyFilter(tag, 2));
			}
		}
	}

	/**
	 * Returns the first entry of getAllViewImage, or null when the sticker view is null or holds
	 * no stickers.
	 */
	private StickerImage getSelectedSticker() {
		if (stickerView != null) {
			List<StickerImage> allViewImage = stickerView.getAllViewImage();
			if (allViewImage.size() > 0) {
				return allViewImage.get(0);
			}
		}
		return null;
	}

	/**
	 * Assumes selectedSticker is non-null and shows a BitmapDrawable; showFragment calls it only
	 * after checking the first of these.
	 */
	private void saveSelectedTag() {
		if (stickerView != null) {
			ImageView imageView = (ImageView) selectedSticker.getView();
			imageView.setTag(((BitmapDrawable) imageView.getDrawable())
					.getBitmap());
		}

	}

	@Override
	public void onOpacityProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (progress == 1000) {
			EventTracker.logEvent(EditActivity.this, "Edit", "OpacityAction");
		} else {
			if (stickerView == null)
				return;
			currentPath = new Path();
			if (getSelectedSticker() != null) {
				selectedSticker = getSelectedSticker();
				float transparency = (float) progress / 100;
				selectedSticker.getView().setAlpha(1 - transparency);
			}
		}
	}

	/**
	 * The adjust callbacks act on the selected sticker. The zooms scale it by a fixed 1.1 or 0.9
	 * whatever their argument; the turns and moves use their argument.
	 */
	@Override
	public void zoomIn(float factor) {
		// Each adjust callback returns when there is no sticker view and does nothing when no
		// sticker exists.
		if (stickerView == null)
			return;
		currentPath = new Path();
		if (getSelectedSticker() != null) {
			selectedSticker = getSelectedSticker();
			selectedSticker.setScale(1 + 0.1f);
			EventTracker.logEvent(EditActivity.this, "Edit", "AdjustAction");
		}
	}

	@Override
	public void zoomOut(float factor) {
		if (stickerView == null)
			return;
		currentPath = new Path();
		if (getSelectedSticker() != null) {
			selectedSticker = getSelectedSticker();
			selectedSticker.setScale(1 - 0.1f);
			EventTracker.logEvent(EditActivity.this, "Edit", "AdjustAction");
		}
	}

	@Override
	public void rotateLeft(float degrees) {
		if (stickerView == null)
			return;
		currentPath = new Path();
		if (getSelectedSticker() != null) {
			selectedSticker = getSelectedSticker();
			selectedSticker.setRotation(degrees);
			EventTracker.logEvent(EditActivity.this, "Edit", "AdjustAction");
		}
	}

	@Override
	public void rotateRight(float degrees) {
		if (stickerView == null)
			return;
		currentPath = new Path();
		if (getSelectedSticker() != null) {
			selectedSticker = getSelectedSticker();
			selectedSticker.setRotation(degrees);
			EventTracker.logEvent(EditActivity.this, "Edit", "AdjustAction");
		}

	}

	@Override
	public void moveUp(float distance) {
		if (stickerView == null)
			return;
		currentPath = new Path();
		if (getSelectedSticker() != null) {
			selectedSticker = getSelectedSticker();
			// Screen y grows downward, so moving up translates by a negative distance.
			selectedSticker.translate(0, -distance);
			EventTracker.logEvent(EditActivity.this, "Edit", "AdjustAction");
		}

	}

	@Override
	public void moveDown(float distance) {
		if (stickerView == null)
			return;
		currentPath = new Path();
		if (getSelectedSticker() != null) {
			selectedSticker = getSelectedSticker();
			selectedSticker.translate(0, distance);
			EventTracker.logEvent(EditActivity.this, "Edit", "AdjustAction");
		}

	}

	@Override
	public void moveLeft(float distance) {
		if (stickerView == null)
			return;
		currentPath = new Path();
		if (getSelectedSticker() != null) {
			selectedSticker = getSelectedSticker();
			selectedSticker.translate(-distance, 0);
			EventTracker.logEvent(EditActivity.this, "Edit", "AdjustAction");
		}

	}

	@Override
	public void moveRight(float distance) {
		if (stickerView == null)
			return;
		currentPath = new Path();
		if (getSelectedSticker() != null) {
			selectedSticker = getSelectedSticker();
			selectedSticker.translate(distance, 0);
			EventTracker.logEvent(EditActivity.this, "Edit", "AdjustAction");
		}

	}

	/**
	 * Copies the sticker's current drawable into a fresh mutable bitmap, which strokes are then
	 * cut out of, and routes the sticker's touches through EditTouchListener to onEraserTouch.
	 * Without a sticker, no copy or listener is set up.
	 */
	public void enableEraser(int eraserSize) {
		if (stickerView == null)
			return;
		currentPath = new Path();
		if (getSelectedSticker() != null) {
			selectedSticker = getSelectedSticker();
			ImageView imageView = (ImageView) selectedSticker.getView();
			Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
			mosaicBitmap = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			mosaicCanvas = new Canvas();
			mosaicCanvas.setBitmap(mosaicBitmap);
			mosaicCanvas.drawBitmap(bitmap, 0, 0, null);
			eraserPaint = new Paint();
			imageView.setOnTouchListener(new EditTouchListener(this,imageView));
		}
	}

	/**
	 * ACTION_DOWN starts a new path and records it at the current eraser size, so the stroke list
	 * grows by one entry per touch. ACTION_MOVE extends that path and redraws; other actions are
	 * ignored.
	 */
	final void onEraserTouch(int action, int x, int y, ImageView imageView) {
		if (action == MotionEvent.ACTION_DOWN) {
			currentPath = new Path();
			currentPath.moveTo(x, y);
			erasedPaths.put(currentPath, eraserSize);
			EventTracker.logEvent(EditActivity.this, "Edit", "EraserAction");
		} else if (action == MotionEvent.ACTION_MOVE) {
			currentPath.lineTo(x, y);
			updateMosaic(imageView);
		}
	}

	/**
	 * Redraws every recorded stroke in insertion order with DST_OUT, which clears the
	 * destination's alpha along the stroke, so the red colour never shows. Each stroke uses its
	 * own stored width, and the result is shown on the sticker.
	 */
	private void updateMosaic(ImageView imageView) {
		eraserPaint.setColor(Color.RED);
		eraserPaint.setAntiAlias(true);
		eraserPaint.setStyle(Paint.Style.STROKE);
		eraserPaint.setStrokeJoin(Paint.Join.ROUND);
		eraserPaint.setStrokeCap(Paint.Cap.ROUND);
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		for (Path path : erasedPaths.keySet()) {
			Integer strokeWidth = erasedPaths.get(path);
			eraserPaint.setStrokeWidth(strokeWidth);
			mosaicCanvas.drawPath(path, eraserPaint);
			Log.e("updatePathMosaic====", eraserSize+"");
		}

		imageView.setImageBitmap(mosaicBitmap);
	}

	@Override
	public void onEraserSizeChanged(int newSize) {
		if (stickerView == null)
			return;
		eraserSize = newSize;
		EventTracker.logEvent(EditActivity.this, "Edit", "EraserSize");
	}

	@Override
	public void undoErase() {
		if (stickerView == null || erasedPaths.size() <= 0)
			return;
		EventTracker.logEvent(EditActivity.this, "Edit", "EraserBack");
		// Drop the last stroke, then redraw the original image with the remaining strokes
		int i=0;
		// Counts keys while iterating and removes the one whose position equals the map size,
		// which is the last inserted; with three strokes, the third is dropped.
		for (Path path : erasedPaths.keySet()) {
			i++;
			if(erasedPaths.size()==i){
				erasedPaths.remove(path);
			}
		}
		Log.e("updatePathMosaic", erasedPaths.size()+"");
		currentPath = new Path();
		if (getSelectedSticker() != null) {
			selectedSticker = getSelectedSticker();
			ImageView imageView = (ImageView) selectedSticker.getView();
			Bitmap tag = (Bitmap) imageView.getTag();
			// Painting the source bitmap over the working copy puts back the erased pixels, and
			// updateMosaic then replays only the remaining strokes.
			mosaicCanvas.drawBitmap(tag, 0, 0, null);
			updateMosaic(imageView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getAppInstance().removeActivity(this);
		if (editImageView != null) {
			editImageView.recycle();
		}
		if(stickerView!=null){
			stickerView.release();
		}
		if (cropView != null) {
			cropView.setImageBitmap(null);
		}
		Log.e("onDestroy", "onDestroyonDestroy");
	}

	public void refresh() {
	}

}
