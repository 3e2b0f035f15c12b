/*
 * Applies a finished photo query on the fragment's handler thread. For message code 10000, the
 * code LocalPhotoLoadThread sends, it refills the fragment's photos list and passes it to the
 * adapter. It then hides the loading view and shows the empty panel only when the result is empty.
 */
package com.nordetix.tattoomaster.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nordetix.apps.bean.LocalPhoto;

import java.util.List;

class LocalPhotoHandler extends Handler {
	final LocalPhotoFragment owner;

	LocalPhotoHandler(LocalPhotoFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Messages with any other code are ignored.
		if (message.what == 10000) {
			owner.photos.clear();
			List<LocalPhoto> localPhotos = (List<LocalPhoto>) message.obj;
			// The photos are copied in and handed to the adapter; an empty result also shows the
			// empty panel.
			if (localPhotos.size() > 0) {
				for (LocalPhoto photo : localPhotos)
					owner.photos.add(photo);
				owner.adapter.setItems(owner.photos);
				owner.loadingView.setVisibility(View.GONE);
				owner.emptyView.setVisibility(View.GONE);
			} else {
				owner.adapter.setItems(owner.photos);
				owner.loadingView.setVisibility(View.GONE);
				owner.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
