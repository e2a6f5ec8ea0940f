/*
 * Binds the views of an inflated product detail layout to the fields of a ProductDetail, hooks up
 * its click handlers, and clears those fields again on unbind. bind looks up each view by resource
 * id, casts it into the matching target field, and gives the back button and three contact views a
 * DebouncingOnClickListener that calls the target's handler methods. bind must run before the
 * target touches any bound field. unbind nulls the thirteen view fields but leaves the click
 * listeners on the views.
 */
package com.midatix.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;
import com.midatix.ui.view.AutoScrollViewPager;
import com.midatix.ui.view.CircleIndicator;

/**
 * Typed on ProductDetail or a subclass, so each assignment writes directly to that fragment's
 * package-visible fields.
 */
public class ProductDetail$$ViewBinder<T extends ProductDetail> implements ButterKnife.ViewBinder<T> {
    /**
     * Called with the inflated root as source. Each lookup is required, so a layout missing any of
     * these ids fails here and does not leave a null field for later code to hit.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener below is attached to the view
        // found just before it.
        View view;
        // The description string only appears in the error raised when the id is absent or the
        // view has the wrong type.
        view = finder.findRequiredView(source, R.id.buttonRate, "field 'buttonRate'");
        target.buttonRate = finder.castView(view, R.id.buttonRate, "field 'buttonRate'");
        // The id textView2 fills the field textViewNotes, so renaming either side needs the
        // matching change here.
        view = finder.findRequiredView(source, R.id.textView2, "field 'textViewNotes'");
        target.textViewNotes = finder.castView(view, R.id.textView2, "field 'textViewNotes'");
        // The back button is both stored and clickable, so one lookup serves the field and the
        // listener.
        view = finder.findRequiredView(source, R.id.buttonBack, "field 'imageViewBack' and method 'onBackPressed'");
        target.imageViewBack = finder.castView(view, R.id.buttonBack, "field 'imageViewBack'");
        // The debouncing listener ignores rapid repeat taps, so a double tap does not remove two
        // child fragments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        view = finder.findRequiredView(source, R.id.buttonMenu, "field 'imageViewMenu'");
        target.imageViewMenu = finder.castView(view, R.id.buttonMenu, "field 'imageViewMenu'");
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'textViewTitle'");
        target.textViewTitle = finder.castView(view, R.id.topbar_title, "field 'textViewTitle'");
        view = finder.findRequiredView(source, R.id.ratingBar3, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.ratingBar3, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.viewAddress, "field 'textViewAddress'");
        target.textViewAddress = finder.castView(view, R.id.viewAddress, "field 'textViewAddress'");
        view = finder.findRequiredView(source, R.id.viewPrice, "field 'textViewPrice'");
        target.textViewPrice = finder.castView(view, R.id.viewPrice, "field 'textViewPrice'");
        view = finder.findRequiredView(source, R.id.viewType, "field 'textViewType'");
        target.textViewType = finder.castView(view, R.id.viewType, "field 'textViewType'");
        view = finder.findRequiredView(source, R.id.viewCategory, "field 'textViewCategory'");
        target.textViewCategory = finder.castView(view, R.id.viewCategory, "field 'textViewCategory'");
        view = finder.findRequiredView(source, R.id.viewInfo, "field 'textViewInfo'");
        target.textViewInfo = finder.castView(view, R.id.viewInfo, "field 'textViewInfo'");
        view = finder.findRequiredView(source, R.id.myPagerNewspaper, "field 'autoScrollViewPager'");
        target.autoScrollViewPager = finder.castView(view, R.id.myPagerNewspaper, "field 'autoScrollViewPager'");
        view = finder.findRequiredView(source, R.id.indicator_default, "field 'circleIndicator'");
        target.circleIndicator = finder.castView(view, R.id.indicator_default, "field 'circleIndicator'");
        // The three contact views are looked up only to attach listeners and are never stored on
        // the target.
        view = finder.findRequiredView(source, R.id.view7, "method 'onReportCalled'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReportCalled();
            }
        });
        view = finder.findRequiredView(source, R.id.view6, "method 'onMailCalled'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMailCalled();
            }
        });
        view = finder.findRequiredView(source, R.id.view5, "method 'onCallCalled'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallCalled();
            }
        });
    }

    /**
     * Clears every stored view reference so the fragment does not keep the old view tree after its
     * views are torn down.
     */
    @Override
    public void unbind(T target) {
        target.buttonRate = null;
        target.textViewNotes = null;
        target.imageViewBack = null;
        target.imageViewMenu = null;
        target.textViewTitle = null;
        target.ratingBar = null;
        target.textViewAddress = null;
        target.textViewPrice = null;
        target.textViewType = null;
        target.textViewCategory = null;
        target.textViewInfo = null;
        target.autoScrollViewPager = null;
        target.circleIndicator = null;
    }
}
