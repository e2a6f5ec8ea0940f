/*
 * Connects SupplyHome's four view fields to views looked up in the inflated layout and wires the
 * menu button to showMenu. bind fills the fields and unbind sets them back to null, so the fields
 * hold views only between those two calls.
 */
package com.midatix.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class SupplyHome$$ViewBinder<T extends com.midatix.ui.fragments.main.SupplyHome> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topbar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.buttonBack, "field 'buttonBack'");
    target.buttonBack = finder.castView(view, R.id.buttonBack, "field 'buttonBack'");
    view = finder.findRequiredView(source, R.id.buttonMenu, "field 'buttonMenu' and method 'showMenu'");
    target.buttonMenu = finder.castView(view, R.id.buttonMenu, "field 'buttonMenu'");
    // The debouncing listener ignores a second click that arrives before it re-enables itself, so
    // a quick double tap calls showMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.topbar_title, "field 'textViewTitle'");
  }

  @Override public void unbind(T target) {
    target.topBar = null;
    target.buttonBack = null;
    target.buttonMenu = null;
    target.textViewTitle = null;
  }
}
