/*
 * Connects each view field of a BuySellHire fragment to the view with the matching layout id under
 * a root view, and wires three of those views to the fragment's click and touch handlers. bind
 * looks up every id with findRequiredView, which fails with the quoted description if the id is
 * absent, and castView then types the view for its field. unbind sets the same seventeen fields
 * back to null. bind has to run before the fragment reads any of these fields.
 */
package com.midatix.ui.fragments.main;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

/**
 * T is BuySellHire or a subclass, and its bound fields have package access, so this class in the
 * same package can assign them directly.
 */
public class BuySellHire$$ViewBinder<T extends com.midatix.ui.fragments.main.BuySellHire> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that the fragment passes in, and finder resolves every id against it.
   * The local view is reused for each lookup, so each setOnClickListener or setOnTouchListener
   * call must come right after the lookup of its own view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.BuySellHireExpandableListView, "field 'BuySellHireListView'");
    target.BuySellHireListView = finder.castView(view, R.id.BuySellHireExpandableListView, "field 'BuySellHireListView'");
    view = finder.findRequiredView(source, R.id.topbar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topbar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.buttonBack, "field 'buttonBack'");
    target.buttonBack = finder.castView(view, R.id.buttonBack, "field 'buttonBack'");
    // The description names both the field and the showMenu handler, so the error for a missing id
    // reports both of them.
    view = finder.findRequiredView(source, R.id.buttonMenu, "field 'buttonMenu' and method 'showMenu'");
    target.buttonMenu = finder.castView(view, R.id.buttonMenu, "field 'buttonMenu'");
    // The debouncing listener drops fast repeat clicks, so a quick double tap on the menu button
    // calls showMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.topbar_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.dropdownTrayCategory, "field 'dropdownTrayCategory'");
    target.dropdownTrayCategory = finder.castView(view, R.id.dropdownTrayCategory, "field 'dropdownTrayCategory'");
    view = finder.findRequiredView(source, R.id.dropdownTrayType, "field 'dropdownTrayaType'");
    target.dropdownTrayaType = finder.castView(view, R.id.dropdownTrayType, "field 'dropdownTrayaType'");
    view = finder.findRequiredView(source, R.id.dropdownFilterCategory, "field 'dropdownFilterCategory'");
    target.dropdownFilterCategory = finder.castView(view, R.id.dropdownFilterCategory, "field 'dropdownFilterCategory'");
    view = finder.findRequiredView(source, R.id.dropdownTitleCategory, "field 'dropdownTitleCategory'");
    target.dropdownTitleCategory = finder.castView(view, R.id.dropdownTitleCategory, "field 'dropdownTitleCategory'");
    view = finder.findRequiredView(source, R.id.dropdownArrowCategory, "field 'imageViewdropdownArrowCategory'");
    target.imageViewdropdownArrowCategory = finder.castView(view, R.id.dropdownArrowCategory, "field 'imageViewdropdownArrowCategory'");
    // view3 is the Go control, and a click on it runs onGoClicked, which builds the search
    // request.
    view = finder.findRequiredView(source, R.id.view3, "field 'textViewGo' and method 'onGoClicked'");
    target.textViewGo = finder.castView(view, R.id.view3, "field 'textViewGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoClicked();
      }
    });
    // view4 gets two listeners: a debounced click that calls onSearchClicked and a plain touch
    // listener that calls onSearchClicked2.
    view = finder.findRequiredView(source, R.id.view4, "field 'editTextSearch', method 'onSearchClicked', and method 'onSearchClicked2'");
    target.editTextSearch = finder.castView(view, R.id.view4, "field 'editTextSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    // Touch events are not debounced. Because onSearchClicked2 returns false, the event is not
    // consumed, and the EditText still handles it and can still fire its click.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.onSearchClicked2();
      }
    });
    view = finder.findRequiredView(source, R.id.listviewTraycategories, "field 'dropdownItemsCategory'");
    target.dropdownItemsCategory = finder.castView(view, R.id.listviewTraycategories, "field 'dropdownItemsCategory'");
    view = finder.findRequiredView(source, R.id.dropdownArrowType, "field 'imageViewdropdownArrowType'");
    target.imageViewdropdownArrowType = finder.castView(view, R.id.dropdownArrowType, "field 'imageViewdropdownArrowType'");
    view = finder.findRequiredView(source, R.id.dropdownFilterType, "field 'dropdownFilterType'");
    target.dropdownFilterType = finder.castView(view, R.id.dropdownFilterType, "field 'dropdownFilterType'");
    view = finder.findRequiredView(source, R.id.listviewTraytypes, "field 'dropdownItemsTypes'");
    target.dropdownItemsTypes = finder.castView(view, R.id.listviewTraytypes, "field 'dropdownItemsTypes'");
    view = finder.findRequiredView(source, R.id.dropdownTitleType, "field 'dropdownTitleType'");
    target.dropdownTitleType = finder.castView(view, R.id.dropdownTitleType, "field 'dropdownTitleType'");
  }

  /**
   * Clears the same fields that bind sets, in the same order, so the fragment no longer holds
   * these views.
   */
  @Override public void unbind(T target) {
    target.BuySellHireListView = null;
    target.topBar = null;
    target.buttonBack = null;
    target.buttonMenu = null;
    target.textViewTitle = null;
    target.dropdownTrayCategory = null;
    target.dropdownTrayaType = null;
    target.dropdownFilterCategory = null;
    target.dropdownTitleCategory = null;
    target.imageViewdropdownArrowCategory = null;
    target.textViewGo = null;
    target.editTextSearch = null;
    target.dropdownItemsCategory = null;
    target.imageViewdropdownArrowType = null;
    target.dropdownFilterType = null;
    target.dropdownItemsTypes = null;
    target.dropdownTitleType = null;
  }
}
