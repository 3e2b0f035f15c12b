package com.nordetix.tattoomaster.fragments;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

/**
 * Starts load-more on the host's swipe layout once scrolling settles at the end of the list.
 */
class MinePhotoScrollListener extends RecyclerView.OnScrollListener
{

	@Override
	public void onScrollStateChanged( RecyclerView recyclerView, int newState )
	{

		// Scrolling stopped and the list cannot move further down: load the next page
		if( newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically( recyclerView, 1 ) )
			host.swipeLayout.setLoadingMore( true );
	}

    final MinePhotoListFragment host;

    MinePhotoScrollListener( MinePhotoListFragment fragment )
    {
        super();
        host = fragment;
    }
}
