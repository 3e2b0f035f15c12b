/*
 * Drawer toggle for the main screen that refreshes the options menu on open and close. On open it
 * also fills the header from SharedPreferences. For logintype 6 it shows the saved nickname and
 * avatar; otherwise it shows the no_login text and the default portrait.
 */
package com.nordetix.tattoomaster.activitys;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.image.ImageLoader;

class MainDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

    final TattooMainActivity activity;

    MainDrawerToggle(TattooMainActivity activity, Activity hostActivity,
                     DrawerLayout drawerLayout, Toolbar toolbar,
                     int openDescRes, int closeDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDescRes, closeDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View view) {
        // Invalidating makes the activity rebuild its options menu for the closed drawer.
        activity.invalidateOptionsMenu();
    }

    // called when the drawer has been opened
    @Override
    public void onDrawerOpened(View drawerView) {
        Log.e("onDrawerOpened", "onDrawerOpened");
        // 6: QQ login
        if (activity.prefs.getInt("logintype", 0) == 6) {
            // A missing nickname falls back to the no_login string. The same string is the
            // fallback for usericon, so a missing icon address passes that text to ImageLoader as
            // the image source.
            activity.nameView.setText(activity.prefs.getString("nickname", activity.getResources().getString(R.string.no_login)));
            ImageLoader.getInstance().displayWithAltOptions(activity.prefs.getString("usericon", activity.getResources().getString(R.string.no_login)), activity.avatarView);
        } else {
            activity.nameView.setText(activity.getResources().getString(R.string.no_login));
            activity.avatarView.setImageResource(R.drawable.defalt_protrait);
        }
        //点开侧滑菜单
        activity.invalidateOptionsMenu();
    }

}
