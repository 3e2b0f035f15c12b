package com.nordetix.tattoomaster.fragments;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

/**
 * Starts load-more on the host's swipe layout once scrolling settles at the end of the list.
 */
class LoadMoreScrollListener2 extends RecyclerView.OnScrollListener
{

	@Override
	public void onScrollStateChanged( RecyclerView recyclerview, int i )
	{

		// Scrolling stopped and the list cannot move further down: load the next page
		if( i == 0 && !ViewCompat.canScrollVertically( recyclerview, 1 ) )
			host.swipeLayout.setLoadingMore( true );
	}

    final MinePhotoListFragment host;

    LoadMoreScrollListener2( MinePhotoListFragment elementinfofragment2 )
    {
        super();
        host = elementinfofragment2;
    }
}
