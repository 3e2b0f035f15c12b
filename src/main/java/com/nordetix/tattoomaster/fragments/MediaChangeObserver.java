/*
 * Reloads the fragment's photo list whenever the observed content changes, with onChange run on
 * the handler passed in.
 */
package com.nordetix.tattoomaster.fragments;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

class MediaChangeObserver extends ContentObserver {

	final LocalPhotoFragment owner;

	public MediaChangeObserver(LocalPhotoFragment fragment, Handler handler) {
		super(handler);
		owner = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		Log.i("MyContentObserver", "图片改变了");
		owner.loadLocalPhotos();
	}

}
