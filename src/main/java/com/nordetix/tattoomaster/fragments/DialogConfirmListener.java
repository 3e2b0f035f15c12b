/*
 * Handles the confirm button of a dialog by dismissing the AlertDialog, then calling loginIfNeeded
 * on the MainMineFragment it was built with.
 */
package com.nordetix.tattoomaster.fragments;

import android.app.AlertDialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
	final MainMineFragment fragment;
	final AlertDialog dialog;

	DialogConfirmListener(MainMineFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		fragment.loginIfNeeded();
	}
}
