package com.nordetix.tattoomaster.fragments.listener;

import android.view.View;

/**
 * Taps on a list item, reported with the item's adapter position.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
