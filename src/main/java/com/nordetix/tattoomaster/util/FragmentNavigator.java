package com.nordetix.tattoomaster.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nordetix.tattoomaster.R;

/**
 * Shows one child fragment in the parent's fragment_container, replacing the one shown before.
 */
public class FragmentNavigator {

    public static void switchFragment(FragmentManager fm, Fragment target, String tag, Bundle args) {
        if (args != null) {
            target.setArguments(args);
        }
        fm.beginTransaction().replace(R.id.fragment_container, target, tag).commitAllowingStateLoss();
    }
}
