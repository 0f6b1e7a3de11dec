// Stand-in for the DiscreteScrollView library, which no registry here serves: a RecyclerView
// that lays its items out in one horizontal row and settles with one item centred.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    /** Told at a scroll's start and end, and while it moves. */
    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScroll(float offset, int currentPosition, int newPosition, T currentHolder, T newHolder);

        void onScrollStart(T currentHolder, int position);

        void onScrollEnd(T currentHolder, int position);
    }

    /** Told the centred item's holder and position. */
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T holder, int position);
    }

    private final List<ScrollStateChangeListener> scrollListeners = new ArrayList<>();
    private final List<OnItemChangedListener> changeListeners = new ArrayList<>();
    private ScaleTransformer transformer;
    private boolean slideOnFling;
    private boolean moving;
    private int current = NO_POSITION;
    private int jumpTarget = 0;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This row is always horizontal, unlike the library's DiscreteScrollView, which can also
        // be set to a vertical orientation.
        setLayoutManager(new Row(context));
        setClipToPadding(false);
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                if (state != SCROLL_STATE_IDLE && !moving) {
                    moving = true;
                    ViewHolder holder = findViewHolderForAdapterPosition(current);
                    if (holder != null) for (ScrollStateChangeListener listener : scrollListeners) listener.onScrollStart(holder, current);
                } else if (state == SCROLL_STATE_IDLE && getScrollState() == SCROLL_STATE_IDLE && moving) {
                    moving = false;
                    int centred = centredPosition();
                    ViewHolder holder = findViewHolderForAdapterPosition(centred);
                    if (holder != null) for (ScrollStateChangeListener listener : scrollListeners) listener.onScrollEnd(holder, centred);
                    changeCurrent(centred);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                transform();
                View centre = childNearestCentre();
                if (centre == null) return;
                float offset = (getWidth() / 2f - centreOf(centre)) / centre.getWidth();
                int position = getChildAdapterPosition(centre);
                int target = position + (offset > 0 ? 1 : -1);
                ViewHolder to = findViewHolderForAdapterPosition(target);
                if (to == null) return;
                for (ScrollStateChangeListener listener : scrollListeners) listener.onScroll(offset, position, target, getChildViewHolder(centre), to);
            }
        });
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        scrollListeners.add(listener);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        changeListeners.add(listener);
    }

    /** Jumps to the position and centres it; a position past the end is ignored. */
    @Override
    public void scrollToPosition(int position) {
        if (getAdapter() == null || position >= getAdapter().getItemCount()) return;
        jumpTarget = position;
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        transform();
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (slideOnFling || current == NO_POSITION) return super.fling(velocityX, velocityY);
        // Without slide on fling, a fling moves one item.
        int target = current + (velocityX > 0 ? 1 : -1);
        if (target >= 0 && target < getAdapter().getItemCount()) smoothScrollToPosition(target);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) return;
        // Padding of half the free width lets the first and last items reach the centre.
        int edge = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
        if (edge != getPaddingLeft()) {
            setPadding(edge, getPaddingTop(), edge, getPaddingBottom());
            ((LinearLayoutManager) getLayoutManager())
                    .scrollToPositionWithOffset(current == NO_POSITION ? jumpTarget : current, 0);
            super.onLayout(changed, l, t, r, b);
        }
        transform();
        if (getScrollState() == SCROLL_STATE_IDLE) changeCurrent(centredPosition());
    }

    private void changeCurrent(int position) {
        if (position == current || position == NO_POSITION) return;
        current = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) for (OnItemChangedListener listener : changeListeners) listener.onCurrentItemChanged(holder, position);
    }

    private void transform() {
        if (transformer == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() > 0) transformer.transformItem(child, (centreOf(child) - getWidth() / 2f) / child.getWidth());
        }
    }

    private int centredPosition() {
        View centre = childNearestCentre();
        return centre == null ? NO_POSITION : getChildAdapterPosition(centre);
    }

    private View childNearestCentre() {
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (nearest == null || Math.abs(centreOf(child) - getWidth() / 2f) < Math.abs(centreOf(nearest) - getWidth() / 2f)) {
                nearest = child;
            }
        }
        return nearest;
    }

    private static float centreOf(View child) {
        return (child.getLeft() + child.getRight()) / 2f;
    }

    /** One row, whose smooth scroll brings the target item to the centre. */
    private static final class Row extends LinearLayoutManager {
        Row(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView view, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(view.getContext()) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
