/*
 * Click handler for a ContentFragment's background view; its onClick does nothing with the click.
 */
package com.nordetix.tattoomaster.fragments;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
	final ContentFragment host;

	ContentClickListener(ContentFragment host) {
		super();
		this.host = host;
	}

	@Override
	public void onClick(View v) {
	}
}
