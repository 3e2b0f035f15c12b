/*
 * onCreate sets up the QQ SDK instance, the drawer and its header, the five-tab pager and a pop-up
 * ad. onClick routes the upload button and the drawer items. The account dialog's items get
 * listener objects that hold this activity; loginQq and releaseTencent are package-visible for
 * such callers. handler is shared by the QQ login and user-info listeners. onSuccess for request
 * code 100 stores uid and token in the "score" preferences, then broadcasts the message action.
 */
package com.nordetix.tattoomaster.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nordetix.apps.html.MoreApplicationsHtmlActivity;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.adapter.MainPagerAdapter;
import com.nordetix.tattoomaster.net.RequestCallback;
import com.nordetix.tattoomaster.util.QqUserInfoListener;
import com.tencent.tauth.Tencent;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher: five-tab pager, a drawer with the QQ account header, and an upload button on pages 0
 * and 4 that picks a gallery photo for UploadingActivity.
 */
public class TattooMainActivity extends BaseActivityAppCompat implements View.OnClickListener,
        RequestCallback {

    /**
     * These are the "score" preferences, which UploadingActivity also reads for id, token and
     * logintype.
     */
    SharedPreferences prefs;
    TextView nameView;
    ImageView avatarView;
    DrawerLayout drawerLayout;
    Tencent tencent;
    com.tencent.connect.UserInfo userInfo;
    QqUserInfoListener userInfoListener;
    /**
     * Created with the activity itself, so it already exists when onCreate hands it to
     * QqUserInfoListener and, later, to the login listener.
     */
    Handler handler = new MainHandler(this);
    int uploadType;
    View uploadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences("score", MODE_PRIVATE);
        // Gets the SDK instance with the application context, which outlives this activity;
        // loginQq and releaseTencent both use this instance.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        userInfoListener = new QqUserInfoListener(this, handler, tencent);
        Toolbar toolbar = setupToolbar(getString(R.string.app_name));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        nameView = (TextView) findViewById(R.id.drawer_name);
        avatarView = (ImageView) findViewById(R.id.drawer_avatar);
        MainDrawerToggle toggle = new MainDrawerToggle(this, this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState, called after the listener is added, makes the toolbar icon match the drawer's
        // current state.
        toggle.syncState();
        // the header shows the same name and portrait as when the drawer opens
        toggle.onDrawerOpened(drawerLayout);
        findViewById(R.id.drawer_like_message).setOnClickListener(this);
        findViewById(R.id.drawer_account).setOnClickListener(this);
        findViewById(R.id.drawer_more_apps).setOnClickListener(this);
        uploadButton = findViewById(R.id.upload_button);
        uploadButton.setOnClickListener(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), Arrays.asList(
                getString(R.string.tab_explore), getString(R.string.tab_slide),
                getString(R.string.tab_featured), getString(R.string.tab_categories),
                getString(R.string.tab_mine))));
        MainPageChangeListener pageListener = new MainPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageListener);
        // Called by hand because ViewPager does not report the initial page, so page 0's state is
        // set up at start.
        pageListener.onPageSelected(0);

        // The no-data listener is set before showPopAd so that the callback is in place when the
        // ad request finishes.
        cn.waps.AppConnect.getInstance(this).setPopAdNoDataListener(new MainAdCallback(this));
        cn.waps.AppConnect.getInstance(this).showPopAd(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.upload_button:
            // preview_id -1: the pick goes to UploadingActivity, which flags "successupload"
            Intent intent = new Intent(this, LocalPhotoActivity.class);
            intent.putExtra("preview_id", -1);
            intent.putExtra("tattoo_photo_id", 0);
            startActivity(intent);
            break;
        case R.id.drawer_like_message:
            startActivity(new Intent(this, LikeMessageActivity.class));
            break;
        case R.id.drawer_more_apps:
            startActivity(new Intent(this, MoreApplicationsHtmlActivity.class));
            break;
        case R.id.drawer_account:
            // A new dialog is built on each click; each item's listener holds this activity and
            // that dialog.
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_menu);
            dialog.findViewById(R.id.menu_login_qq).setOnClickListener(new QqLoginListener(this, dialog));
            dialog.findViewById(R.id.menu_logout).setOnClickListener(new LogoutListener(this, dialog));
            dialog.findViewById(R.id.menu_cancel).setOnClickListener(new DismissDialogListener(this, dialog));
            dialog.show();
            break;
        default:
            break;
        }
    }

    void loginQq() {
        // The login result goes to the util QqLoginListener, which posts to the same handler that
        // userInfoListener uses.
        tencent.login(this, "all", new com.nordetix.tattoomaster.util.QqLoginListener(this, handler));
    }

    void releaseTencent() {
        // Ends the SDK session only; the id and token saved in prefs are left as they are.
        tencent.logout(this);
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        // Only request code 100 with a non-null body is handled; anything else is ignored.
        if (response != null && requestCode == 100) {
            try {
                // Example: the reply {"uid":7,"token":"t"} stores id 7 and token "t". A missing
                // key throws JSONException before commit, so nothing is saved.
                JSONObject object = new JSONObject(response);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("id", object.getInt("uid"));
                editor.putString("token", object.getString("token"));
                // commit writes synchronously, so the values are stored before the broadcast goes
                // out.
                editor.commit();
                Intent intent = new Intent("com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION");
                intent.putExtra("type", 1);
                sendBroadcast(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String message, int requestCode) {
        // Failures and errors are only logged; prefs are not changed.
        Log.e("TattooMainActivity", "login failed: " + message);
    }

    @Override
    public void onError(VolleyError error, int requestCode) {
        Log.e("TattooMainActivity", "login error: " + error);
    }
}
