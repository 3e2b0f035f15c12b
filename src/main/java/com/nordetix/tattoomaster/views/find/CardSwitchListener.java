package com.nordetix.tattoomaster.views.find;

import android.view.View;

/**
 * Events of CardSlidePanel. Indexes are positions in the panel's data.
 */
public interface CardSwitchListener {
    /** The top card was touched and caught for dragging. */
    void onItemTouch(View card, int index);

    /** The top card moved while dragged or flying: left, top, dx, dy and its index. */
    void onItemScroll(View card, int left, int top, int dx, int dy, int index);

    /** A card left the stack; index is the new top card, direction 0 left, 1 right. */
    void onPageChanged(int index, int direction);

    /** The dragged card went back to its place. */
    void resetArrows(int index);
}
