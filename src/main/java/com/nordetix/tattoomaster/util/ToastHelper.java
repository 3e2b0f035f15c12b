/*
 * Shows a short toast whose text is looked up from a string resource id on the given context.
 */
package com.nordetix.tattoomaster.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	public static void showToast(Context c, int resourceStringId) {
		Toast.makeText(c, c.getString(resourceStringId), Toast.LENGTH_SHORT).show();
	}
}
