/*
 * Stacks four reusable card views over a list of ExploreItem data: the top card is moved by a
 * ViewDragHelper, and the cards below it are scaled and lowered into at most two levels. A finger
 * release or a nope/yes button starts a settle animation that settleRunnable drives frame by
 * frame. When a card has flown out, onSettled moves it to the bottom of the stack, binds it to a
 * later item and advances showing. Shared state: the cards list, where position i shows data item
 * showing + i, and flyDirection, which marks a fly-out in progress and blocks new drags until it
 * settles.
 */
package com.nordetix.tattoomaster.views.find;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.image.ImageLoader;
import com.nordetix.tattoomaster.model.ExploreItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of ExploreItem cards (picture and name). The top card is dragged with a finger or sent
 * away by the nope/yes buttons; dropped past a quarter of the width or flung, it flies out left
 * or right and the next card comes up. Four card views are reused, three of them visible.
 */
public class CardSlidePanel extends FrameLayout {
    /**
     * Four views cover the top card, two visible levels and one spare kept at level 2 behind them,
     * so a card is ready to come up as soon as the top one leaves.
     */
    private static final int VIEW_COUNT = 4;
    /**
     * Deepest level a card is drawn at, so every card below stays there; createCard reserves
     * MAX_LEVEL * 12 dp of bottom margin for these levels to show in.
     */
    private static final int MAX_LEVEL = 2;
    /**
     * Each level shrinks a card by 8 percent: level 1 is drawn at 0.92 and level 2 at 0.84.
     */
    private static final float SCALE_STEP = 0.08f;

    /**
     * Drives both finger drags and button slides; whether its drag state is idle decides if
     * onLayout restores a moving card and if setButtonView may act.
     */
    private final ViewDragHelper dragHelper;
    /** Card views, top card first; the top card is the last child. */
    private final List<View> cards = new ArrayList<View>();
    /**
     * Items behind the cards; fillData replaces it, appendData extends it, and showing indexes
     * into it.
     */
    private final List<ExploreItem> data = new ArrayList<ExploreItem>();
    /**
     * Pixels per dp, used for margins, the fling speed and the 40 dp drop of a button slide.
     */
    private final float density;
    private CardSwitchListener listener;
    /** Data index of the top card. */
    private int showing;
    /** Direction of the card flying out, -1 while none is. */
    private int flyDirection = -1;
    /**
     * initLeft/initTop are where layout puts the top card, the resting point cards are reset and
     * settled to; dragLeft/dragTop are the moving card's last position, kept so onLayout can put
     * it back mid-animation.
     */
    private int initLeft, initTop, dragLeft, dragTop;

    /**
     * Advances the settle one frame per post: continueSettling(false) returns true while the card
     * is still moving, and once it stops onSettled finishes any fly-out.
     */
    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(CardSlidePanel.this, this);
            } else {
                onSettled();
            }
        }
    };

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        // Each card is inserted as child 0, so the first card created becomes the last child and
        // is drawn on top, matching cards.get(0).
        for (int i = 0; i < VIEW_COUNT; i++) {
            View card = createCard(context);
            cards.add(card);
            addView(card, 0);
        }
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        this.listener = listener;
    }

    /** Replaces the data and shows its first card on top. */
    public void fillData(List<ExploreItem> items) {
        // Stops any drag or settle and clears flyDirection first, so a settle left over from the
        // old data cannot rotate a card over the new data.
        dragHelper.abort();
        removeCallbacks(settleRunnable);
        flyDirection = -1;
        data.clear();
        data.addAll(items);
        showing = 0;
        // Card i gets item i. With fewer than four items the extra cards are hidden, and with an
        // empty list all of them are, so drags and buttons then do nothing.
        for (int i = 0; i < VIEW_COUNT; i++) {
            View card = cards.get(i);
            resetPosition(card);
            bindCard(card, i);
        }
        applyLevels(0);
    }

    /** Adds cards at the end of the stack. */
    public void appendData(List<ExploreItem> items) {
        data.addAll(items);
        // Only hidden cards are rebound, based on the rule that card i shows item showing + i. For
        // example, with showing 5 and data that ended at item 7, the hidden card at position 3 now
        // gets item 8 if it exists.
        for (int i = 0; i < VIEW_COUNT; i++) {
            View card = cards.get(i);
            if (card.getVisibility() != VISIBLE) {
                bindCard(card, showing + i);
            }
        }
    }

    /** Sends the top card out: to the left for the nope button, to the right for the yes button. */
    public void setButtonView(View button) {
        int direction;
        if (button.getId() == R.id.iv_nope) {
            direction = 0;
        } else if (button.getId() == R.id.iv_yes) {
            direction = 1;
        } else {
            return;
        }
        View top = cards.get(0);
        // Ignored while a drag or settle runs, or when no card is left, so one press moves at most
        // one card.
        if (dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE || top.getVisibility() != VISIBLE) {
            return;
        }
        // Set before the slide so onSettled rotates the stack and tryCaptureView refuses new drags
        // meanwhile.
        flyDirection = direction;
        // Recorded so a layout pass during the slide can put the card back where it is.
        dragLeft = top.getLeft();
        dragTop = top.getTop();
        int finalLeft = direction == 0 ? -getWidth() : getWidth();
        // Slides fully off one side while dropping 40 dp. If no movement is needed,
        // smoothSlideViewTo returns false and the stack is rotated at once.
        if (dragHelper.smoothSlideViewTo(top, finalLeft, initTop + (int) (40 * density))) {
            ViewCompat.postOnAnimation(this, settleRunnable);
        } else {
            onSettled();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper after the down event.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout puts every card back at its laid-out place, so the top card's position
        // there becomes the resting point.
        super.onLayout(changed, left, top, right, bottom);
        View topCard = cards.get(0);
        initLeft = topCard.getLeft();
        initTop = topCard.getTop();
        if (dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // A layout pass puts children back; keep the moving card where it was.
            topCard.offsetLeftAndRight(dragLeft - initLeft);
            topCard.offsetTopAndBottom(dragTop - initTop);
        } else {
            // When idle, the levels are applied again because translationY depends on card
            // heights, which are known only after layout.
            applyLevels(0);
        }
    }

    private View createCard(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        // The stroke is at least 1 px, so low-density screens still show a border.
        background.setStroke(Math.max(1, (int) density), Color.LTGRAY);
        card.setBackground(background);
        int pad = (int) (6 * density);
        card.setPadding(pad, pad, pad, 0);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height 0 with weight 1 lets the image take whatever height the name row leaves.
        card.addView(image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        TextView name = new TextView(context);
        name.setTextColor(Color.DKGRAY);
        name.setTextSize(16);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setGravity(Gravity.CENTER_VERTICAL);
        name.setPadding(pad, pad * 2, pad, pad * 2);
        card.addView(name, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int margin = (int) (16 * density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The extra bottom margin leaves room for the lower cards, each level drawn 12 dp further
        // down.
        params.setMargins(margin, margin, margin, margin + (int) (MAX_LEVEL * 12 * density));
        card.setLayoutParams(params);
        // Cards start hidden; bindCard shows a card only when there is an item for it.
        card.setVisibility(INVISIBLE);
        return card;
    }

    /** Shows data item index on the card, or hides the card when there is no such item. */
    private void bindCard(View card, int index) {
        if (index >= data.size()) {
            card.setVisibility(INVISIBLE);
            return;
        }
        ExploreItem item = data.get(index);
        LinearLayout layout = (LinearLayout) card;
        // Child 0 is the image and child 1 the name, in the order createCard adds them; these
        // casts depend on that order.
        ImageLoader.getInstance().displayWithAltOptions(item.getImageUrl(), (ImageView) layout.getChildAt(0));
        ((TextView) layout.getChildAt(1)).setText(item.getName());
        card.setVisibility(VISIBLE);
    }

    private void resetPosition(View card) {
        // Moves by the difference with offsets, as the drag helper does, which returns a flown-out
        // card to initLeft/initTop.
        card.offsetLeftAndRight(initLeft - card.getLeft());
        card.offsetTopAndBottom(initTop - card.getTop());
    }

    /**
     * Scales and lowers the cards under the top one; progress 0..1 lifts each towards the level
     * above while the top card leaves.
     */
    private void applyLevels(float progress) {
        for (int i = 1; i < VIEW_COUNT; i++) {
            View card = cards.get(i);
            // With progress 0, cards 1 to 3 get levels 1, 2, 2, so card 3 hides behind card 2.
            // With progress 1 they get 0, 1, 2, as the stack lifts one level.
            float level = Math.min(i - progress, MAX_LEVEL);
            float scale = 1 - SCALE_STEP * level;
            card.setScaleX(scale);
            card.setScaleY(scale);
            // Scaling about the centre raises a card's bottom edge by height * SCALE_STEP * level
            // / 2. Adding that back, plus 12 dp per level, puts each bottom edge 12 dp below the
            // one above; a level 1 card ends 12 dp below the top card.
            card.setTranslationY(level * (12 * density + card.getHeight() * SCALE_STEP / 2));
        }
        // The new top card was a lower card before the rotation, so its scale and offset go back
        // to the full-size values.
        View top = cards.get(0);
        top.setScaleX(1);
        top.setScaleY(1);
        top.setTranslationY(0);
    }

    private void onSettled() {
        int direction = flyDirection;
        flyDirection = -1;
        // A settle that only brought the card back to its place ends here without rotating
        // anything.
        if (direction < 0) {
            return;
        }
        // The flown-out card becomes the last list entry and child 0, so it is drawn beneath the
        // others, and the next card is now both cards.get(0) and the last child.
        View out = cards.remove(0);
        removeView(out);
        addView(out, 0);
        cards.add(out);
        resetPosition(out);
        showing++;
        // After showing++ the rotated card takes item showing + 3, which keeps card i on item
        // showing + i. For example, leaving item 0 makes it show item 4, or hides it if there are
        // only four items.
        bindCard(out, showing + VIEW_COUNT - 1);
        applyLevels(0);
        // Once the last item has left, showing equals data.size() and no page change is reported.
        if (listener != null && showing < data.size()) {
            listener.onPageChanged(showing, direction);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the visible top card can be caught, and not while a fly-out is still settling.
            return child == cards.get(0) && child.getVisibility() == VISIBLE && flyDirection < 0;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            dragLeft = capturedChild.getLeft();
            dragTop = capturedChild.getTop();
            // Keep a surrounding ViewPager from taking the drag.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (listener != null) {
                listener.onItemTouch(capturedChild, showing);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Positions are not clamped, so the card can be dragged anywhere, including out of the
            // panel.
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper start a drag along this axis.
            return getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The helper calls this while settling too, so the levels and onItemScroll follow the
            // card during its flight.
            dragLeft = left;
            dragTop = top;
            float distance = Math.abs(left - initLeft);
            // Only horizontal distance lifts the lower cards. Dividing by a quarter width plus 1
            // reaches 1 near the release threshold and never divides by zero; for width 1080, 135
            // px gives about 0.5.
            applyLevels(Math.min(1f, distance / (getWidth() / 4f + 1)));
            if (listener != null) {
                listener.onItemScroll(changedView, left, top, dx, dy, showing);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int dx = releasedChild.getLeft() - initLeft;
            // 800 dp per second, so a fast fling flies out even when the card is dropped short of
            // a quarter width.
            float fling = 800 * density;
            int finalLeft = initLeft;
            int finalTop = initTop;
            // Right is tested first; a card fails both tests if it is dropped within a quarter
            // width and is not flung.
            if (dx > getWidth() / 4 || xvel > fling) {
                flyDirection = 1;
            } else if (dx < -getWidth() / 4 || xvel < -fling) {
                flyDirection = 0;
            }
            if (flyDirection >= 0) {
                finalLeft = flyDirection == 0 ? -getWidth() : getWidth();
                // Doubles the card's vertical offset so it keeps its line of travel: released 30
                // px below initTop, it ends 60 px below.
                finalTop = releasedChild.getTop() + (releasedChild.getTop() - initTop);
            } else if (listener != null) {
                // When the card is not flying, it settles back to initLeft/initTop and the
                // listener is told.
                listener.resetArrows(showing);
            }
            if (dragHelper.settleCapturedViewAt(finalLeft, finalTop)) {
                ViewCompat.postOnAnimation(CardSlidePanel.this, settleRunnable);
            } else {
                onSettled();
            }
        }
    }
}
