/*
 * onCreate reads preview_id and imagePath and shows the image. If logintype is 6 it uploads right
 * away; otherwise it shows a tip and finishes. uploadImage decodes a downsampled bitmap, rewrites
 * it as a JPEG into a fixed file, then posts that file with the stored uid and token through
 * FinalHttp. The result goes to UploadCallback.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordetix.tattoomaster.AppDirs;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.image.ImageLoader;
import com.nordetix.tattoomaster.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * Shows the photo picked from the gallery (previewId <= 0) and uploads it as ShareActivity does.
 * Without a QQ login it only asks the user to log in.
 */
public class UploadingActivity extends BaseActivityAppCompat {

    SharedPreferences prefs;
    boolean uploaded;
    int previewId;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploading);
        setupToolbar(getString(R.string.uploading));
        prefs = getSharedPreferences("score", MODE_PRIVATE);
        previewId = getIntent().getIntExtra("preview_id", 0);
        imagePath = getIntent().getStringExtra("imagePath");
        ImageLoader.getInstance().displayWithAltOptions(imagePath, (ImageView) findViewById(R.id.uploading_image));
        // Uploads only when logintype is 6. Any other value, including the default 0 when the key
        // is unset, shows the tip and closes the screen. The check runs once, in onCreate.
        if (prefs.getInt("logintype", 0) == 6) {
            uploadImage();
        } else {
            Toast.makeText(this, getString(R.string.login_tips), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void uploadImage() {
        // Asks for a bitmap sampled for 350 by 350, which keeps the uploaded file small.
        Bitmap image = ImageUtils.decodeSampledBitmap(imagePath, 350, 350);
        // The file name is fixed, so each upload overwrites the previous file.
        File file = new File(AppDirs.externalFilesDir, "image.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        showLoading();
        AjaxParams params = new AjaxParams();
        params.put("appId", "YOUR_APP_ID");
        params.put("token", prefs.getString("token", ""));
        // uid is sent as text; a missing id goes out as "0", and a missing token as an empty
        // string.
        params.put("uid", "" + prefs.getInt("id", 0));
        try {
            params.put("pic", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        FinalHttp client = new FinalHttp();
        // One retry and a 120000 ms (two-minute) timeout leave slow connections room to finish the
        // upload.
        client.configRequestExecutionRetryCount(1);
        client.configTimeout(120000);
        client.post("https://api.tattoo.example/StickerWeb/tattoo/uploadPic.do", params, new UploadCallback(this));
    }
}
