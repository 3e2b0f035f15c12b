/*
 * Pager adapter for the main tabs: titles are copied from the given list and set the page count,
 * and positions 0 to 4 map to explore, card slide, grid, sticker tabs and mine fragments.
 * instantiateItem records the fragment the pager actually attaches in a SparseArray keyed by
 * position, destroyItem drops it, and getFragmentAt exposes it to callers.
 */
package com.nordetix.tattoomaster.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.fragments.CardSlideFragment;
import com.nordetix.tattoomaster.fragments.ExploreTabsFragment;
import com.nordetix.tattoomaster.fragments.MainMineFragment;
import com.nordetix.tattoomaster.fragments.StickerTabFragment;
import com.nordetix.tattoomaster.fragments.TattooGridFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    public SparseArray<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<String> datas) {
        super(fm);
        // Copied so later changes to the caller's list do not change titles or the count.
        titles = new ArrayList<>();
        titles.addAll(datas);
        fragments = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Reuses the fragment instantiateItem recorded for this position, if it is still live.
        Fragment fragment = getFragmentAt(position);
        switch (position) {
            case 0:
                if (fragment == null) {
                    fragment = ExploreTabsFragment.newInstance();
                }
                break;
            case 4:
                // Falls through into case 1, where the non-null check leaves this fragment in
                // place.
                if (fragment == null) {
                    fragment = MainMineFragment.newInstance();
                }
            case 1:
                if (fragment == null) {
                    fragment = CardSlideFragment.newInstance();
                }
                break;
            case 2:
                if (fragment == null) {
                    fragment = TattooGridFragment.newInstance();
                }
                break;
            case 3:
                if (fragment == null) {
                    fragment = StickerTabFragment.newInstance();
                }
                break;
        }
        // Positions above 4 return null.
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the FragmentManager already holds rather than one from
        // getItem, so the map stores what is really attached.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getFragmentAt(int position) {
        return fragments.get(position);
    }

}
