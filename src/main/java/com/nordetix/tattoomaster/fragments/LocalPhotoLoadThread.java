/*
 * Queries the tattoo images on a background thread and posts the list to the fragment's handler as
 * message 10000, which LocalPhotoHandler applies on that handler's thread.
 */
package com.nordetix.tattoomaster.fragments;

import android.os.Message;

import com.nordetix.apps.bean.LocalPhoto;
import com.nordetix.tattoomaster.util.GalleryUtils;

import java.util.List;

class LocalPhotoLoadThread extends Thread {
	final LocalPhotoFragment owner;

	LocalPhotoLoadThread(LocalPhotoFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void run() {
		super.run();
		List<LocalPhoto> localphotos = GalleryUtils
				.queryTattooImages(owner.context);
		Message message = new Message();
		message.obj = localphotos;
		message.what = 10000;
		owner.handler.sendMessage(message);
	}
}
