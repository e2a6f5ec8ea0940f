/*
 * Finds the top bar's back button, menu button and title, plus the product list, in a
 * MenuAddListBuy view and stores them in its fields. Bind routes back button clicks to
 * onBackPressed, and unbind clears all four fields.
 */
package com.midatix.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class MenuAddListBuy$$ViewBinder<T extends MenuAddListBuy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes this field and method text if the id is
        // missing, so binding stops here.
        view = finder.findRequiredView(source, R.id.buttonBack, "field 'imageViewBack' and method 'onBackPressed'");
        target.imageViewBack = finder.castView(view, R.id.buttonBack, "field 'imageViewBack'");
        // The debouncing listener drops rapid repeat taps, so a burst of taps calls onBackPressed
        // once.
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

        view = finder.findRequiredView(source, R.id.listViewProductList, "field 'productList'");
        target.productList = finder.castView(view, R.id.listViewProductList, "field 'productList'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the target holds no view references, and any later use of these fields
        // meets null.
        target.imageViewBack = null;
        target.imageViewMenu = null;
        target.textViewTitle=null;
        target.productList = null;
    }
}
