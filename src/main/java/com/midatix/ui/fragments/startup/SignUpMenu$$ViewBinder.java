/*
 * Connects SignUpMenu's individual and commercial buttons to its onIndividualClick and
 * onCommercialClick handlers through debouncing click listeners. The views are only looked up to
 * attach these listeners, and none is stored on the target.
 */
package com.midatix.ui.fragments.startup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class SignUpMenu$$ViewBinder<T extends SignUpMenu> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.buttonIndividual,"method 'onIndividualClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIndividualClick();
            }
        });
        view = finder.findRequiredView(source, R.id.buttonCommercial,"method 'onCommercialClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommercialClick();
            }
        });
    }

    @Override
    public void unbind(T target) {


    }
}
