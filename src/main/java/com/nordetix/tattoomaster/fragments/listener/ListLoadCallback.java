package com.nordetix.tattoomaster.fragments.listener;

/**
 * How the user's photo list reports the counts of a loaded page to its parent.
 */
public interface ListLoadCallback {

    void updateCounts(int worksCount, int likesCount);
}
