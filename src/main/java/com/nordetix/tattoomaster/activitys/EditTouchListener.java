/*
 * While the static eraser mode is on, sends touches on one ImageView to
 * EditActivity.onEraserTouch, passing the action and the touch position.
 */
package com.nordetix.tattoomaster.activitys;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 触摸事件监听器
 */
class EditTouchListener implements View.OnTouchListener {

    final EditActivity activity;
    final ImageView view;

    EditTouchListener(EditActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (EditActivity.isEraserMode) {
            int action = event.getAction();
            // Coordinates are truncated to ints and are relative to the touched view.
            int x = (int) event.getX();
            int y = (int) event.getY();
            activity.onEraserTouch(action, x, y, view);
            // Returning true consumes the event so the eraser receives the rest of the gesture.
            // Returning false lets the view handle the touch normally.
            return true;
        }
        return false;
    }

}
