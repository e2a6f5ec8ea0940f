package com.midatix.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that moves to the next page every 4 seconds, wrapping to the first, while it is
 * attached to a window and its adapter has more than one page.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long INTERVAL_MS = 4000;

    private final Handler handler = new Handler();
    private boolean attached;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    /**
     * (Re)starts the 4-second wait, or stops it when scrolling is not possible.
     */
    private void schedule() {
        handler.removeCallbacks(scrollTask);
        if (attached && getAdapter() != null && getAdapter().getCount() > 1) {
            handler.postDelayed(scrollTask, INTERVAL_MS);
        }
    }
}
