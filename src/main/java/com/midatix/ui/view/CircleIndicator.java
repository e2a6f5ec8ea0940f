/*
 * Draws one dot per page of a ViewPager and recolours the dots as pages change. setViewPager
 * builds the dots from the adapter's count at the time of the call and registers
 * pageChangeListener, whose onPageSelected calls select to colour the matching dot. A later change
 * in the adapter's count does not alter the dots; only another setViewPager call rebuilds them.
 */
package com.midatix.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is dark, the others
 * light.
 */
public class CircleIndicator extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF444444;
    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int DOT_DP = 8;
    private static final int MARGIN_DP = 4;

    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Builds one dot per page of the pager's current adapter and follows its page changes. May be
     * called again after the pager gets a new adapter.
     */
    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager keeps an old pager from recolouring these dots, and
        // avoids a second listener when the same pager is passed again.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float density = getResources().getDisplayMetrics().density;
        // The dot size and margin convert dp to pixels: density 2.0 gives a 16 px dot with 8 px on
        // each side.
        int size = Math.round(DOT_DP * density);
        int margin = Math.round(MARGIN_DP * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // Each dot gets its own drawable so select can colour the dots independently; select
            // casts each child's background back to GradientDrawable, so only dots may be added to
            // this layout.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            dot.setBackgroundDrawable(circle);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * A position outside 0 to count-1 leaves every dot light.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = (GradientDrawable) getChildAt(i).getBackground();
            circle.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
