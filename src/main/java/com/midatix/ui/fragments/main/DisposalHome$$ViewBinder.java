/*
 * Connects DisposalHome's top-bar fields to the views of an inflated layout and sends menu-button
 * clicks to its showMenu method. bind has to run after the layout exists and before those fields
 * are read. unbind clears the same four fields so the fragment no longer holds the old views.
 */
package com.midatix.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class DisposalHome$$ViewBinder<T extends DisposalHome> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, and the quoted text names the field in the error raised
    // when the id is missing from source.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topbar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.topbar_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.buttonBack, "field 'buttonBack'");
    target.buttonBack = finder.castView(view, R.id.buttonBack, "field 'buttonBack'");
    view = finder.findRequiredView(source, R.id.buttonMenu, "field 'buttonMenu' and method 'showMenu'");
    target.buttonMenu = finder.castView(view, R.id.buttonMenu, "field 'buttonMenu'");
    // Clicks reach showMenu through a debouncing listener, which ignores a click that arrives
    // right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showMenu();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topBar = null;
    target.textViewTitle = null;
    target.buttonBack = null;
    target.buttonMenu = null;
  }
}
