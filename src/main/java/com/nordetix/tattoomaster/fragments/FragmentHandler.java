/*
 * Forwards messages for a ContentFragment to its switch listener, with the fragment's class: what
 * 1 reports it as shown, what 2 as switched, and other codes are ignored.
 */
package com.nordetix.tattoomaster.fragments;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
	final ContentFragment host;

	FragmentHandler(ContentFragment host) {
		super();
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			host.switchListener.onFragmentShown(host.getClass());
			break;
		case 2:
			host.switchListener.onFragmentSwitched(host.getClass());
			break;
		}
	}
}
