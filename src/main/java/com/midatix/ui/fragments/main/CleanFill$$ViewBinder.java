/*
 * Connects CleanFill's nine view fields to the views with matching IDs and wires the menu button
 * to showMenu; unbind clears the same nine fields. bind must run before any of those fields is
 * read, and after unbind they all stay null until the next bind.
 */
package com.midatix.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

/**
 * Implements ButterKnife's ViewBinder contract for CleanFill and its subclasses: bind looks views
 * up by ID and unbind releases them.
 */
public class CleanFill$$ViewBinder<T extends com.midatix.ui.fragments.main.CleanFill> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is first looked up as required and then cast to the field's declared type. The
    // quoted description names the field in the error raised when the ID is absent or the type
    // does not match.
    view = finder.findRequiredView(source, R.id.dropdownFilter, "field 'dropdownFilter'");
    target.dropdownFilter = finder.castView(view, R.id.dropdownFilter, "field 'dropdownFilter'");
    view = finder.findRequiredView(source, R.id.dropdownTray, "field 'dropdownTray'");
    target.dropdownTray = finder.castView(view, R.id.dropdownTray, "field 'dropdownTray'");
    view = finder.findRequiredView(source, R.id.dropdownItems, "field 'dropdownItems'");
    target.dropdownItems = finder.castView(view, R.id.dropdownItems, "field 'dropdownItems'");
    view = finder.findRequiredView(source, R.id.dropdownTitle, "field 'dropDownTitle'");
    target.dropDownTitle = finder.castView(view, R.id.dropdownTitle, "field 'dropDownTitle'");
    view = finder.findRequiredView(source, R.id.dropdownArrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.dropdownArrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.topbar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topbar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.topbar_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.buttonMenu, "field 'buttonMenu' and method 'showMenu'");
    target.buttonMenu = finder.castView(view, R.id.buttonMenu, "field 'buttonMenu'");
    // The menu button both fills a field and forwards taps to showMenu. The debouncing listener
    // drops repeated taps that arrive before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonBack, "field 'buttonBack'");
    target.buttonBack = finder.castView(view, R.id.buttonBack, "field 'buttonBack'");
  }

  /**
   * Nulls exactly the fields bind set, so the fragment no longer references the views of a
   * released layout.
   */
  @Override
  public void unbind(final T target) {
    target.dropdownFilter = null;
    target.dropdownTray = null;
    target.dropdownItems = null;
    target.dropDownTitle = null;
    target.arrow = null;
    target.topBar = null;
    target.textViewTitle = null;
    target.buttonMenu = null;
    target.buttonBack = null;
  }
}
