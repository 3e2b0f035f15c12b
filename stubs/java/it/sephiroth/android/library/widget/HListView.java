// Stand-in for HListView (it.sephiroth.android.library.widget.HListView): a horizontal list that shows
// all its adapter's views in a row, scrolls by drag, reports taps and keeps a single checked item.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HListView extends AdapterView<ListAdapter> {

    /**
     * Only single choice exists here, and setItemChecked ignores any other mode, while the library
     * also offers multiple choice.
     */
    public static final int CHOICE_MODE_SINGLE = 1;

    private ListAdapter adapter;
    private OnItemClickListener itemClickListener;
    private int choiceMode;
    private int checkedPosition = INVALID_POSITION;
    private int selectorRes;
    private int pendingSelection = INVALID_POSITION;
    private boolean dirty;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dirty = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setChoiceMode(int mode) {
        choiceMode = mode;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        checkedPosition = INVALID_POSITION;
        scrollTo(0, 0);
        observer.onChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Scrolls so that the item at position shows. */
    @Override
    public void setSelection(int position) {
        // Scrolls only as far as needed on the next layout, whereas the library makes the item the
        // first one shown.
        pendingSelection = position;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return checkedPosition >= 0 && checkedPosition < getChildCount() ? getChildAt(checkedPosition) : null;
    }

    public void setItemChecked(int position, boolean value) {
        if (choiceMode != CHOICE_MODE_SINGLE) {
            return;
        }
        if (value) {
            checkedPosition = position;
        } else if (position == checkedPosition) {
            checkedPosition = INVALID_POSITION;
        }
        updateChecked();
    }

    /** The drawable (a state list) each item gets as its background. */
    public void setSelector(int resId) {
        // The selector is set as each item's background and replaces the item's own, whereas the
        // library draws it as a separate drawable behind the pressed or selected item.
        selectorRes = resId;
        observer.onChanged();
    }

    private void populate() {
        // A view is built and added for every item at once, with none of the library's recycling
        // of off-screen views.
        dirty = false;
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if (selectorRes != 0) {
                child.setBackgroundResource(selectorRes);
            }
            addViewInLayout(child, -1, lp, true);
        }
        updateChecked();
    }

    private void updateChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setActivated(i == checkedPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dirty) {
            populate();
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int innerHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int maxHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int lpWidth = child.getLayoutParams().width;
            child.measure(lpWidth >= 0 ? MeasureSpec.makeMeasureSpec(lpWidth, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    heightMode == MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(Math.max(innerHeight, 0), MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            contentWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (dirty) {
            populate();
        }
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getMeasuredHeight() != innerHeight) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + innerHeight);
            x += child.getMeasuredWidth();
        }
        if (pendingSelection >= 0 && pendingSelection < getChildCount()) {
            View child = getChildAt(pendingSelection);
            int visibleWidth = getWidth() - getPaddingRight();
            if (child.getLeft() - getPaddingLeft() < getScrollX()) {
                scrollTo(child.getLeft() - getPaddingLeft(), 0);
            } else if (child.getRight() > getScrollX() + visibleWidth) {
                scrollTo(child.getRight() - visibleWidth, 0);
            }
            pendingSelection = INVALID_POSITION;
        }
        scrollTo(clamp(getScrollX()), 0);
    }

    private int clamp(int scrollX) {
        int max = getChildCount() == 0 ? 0
                : getChildAt(getChildCount() - 1).getRight() + getPaddingRight() - getWidth();
        return Math.max(0, Math.min(scrollX, Math.max(0, max)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Dragging scrolls with no fling, and a tap gets no pressed state or long press, unlike
        // the library.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (dragging) {
                scrollTo(clamp(getScrollX() + (int) (lastX - ev.getX())), 0);
            }
            lastX = ev.getX();
        } else if (action == MotionEvent.ACTION_UP && !dragging) {
            tap(ev.getX() + getScrollX(), ev.getY());
        }
        return true;
    }

    private void tap(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                playSoundEffect(SoundEffectConstants.CLICK);
                setItemChecked(i, true);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(this, child, i, adapter.getItemId(i));
                }
                return;
            }
        }
    }
}
