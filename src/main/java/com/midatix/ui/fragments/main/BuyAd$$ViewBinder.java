/*
 * Binds each view field of a BuyAd fragment to the view with the matching resource id in the
 * inflated layout, and attaches click handlers that call back into the fragment. bind looks up
 * every id with findRequiredView, casts it to the field's type with castView and stores it on the
 * target. The back button, the add-image button, the submit button and the five image slots also
 * get a DebouncingOnClickListener that forwards the click to a fragment method. bind must run
 * before the fragment touches any of these fields. unbind later sets every field that bind
 * assigned back to null.
 */
package com.midatix.ui.fragments.main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class BuyAd$$ViewBinder<T extends com.midatix.ui.fragments.main.BuyAd> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field, and the method where there is
   * one, so the error raised for a missing view says which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for each lookup; the listener below is attached to the view
    // just found, not to the cast field.
    view = finder.findRequiredView(source, R.id.buttonBack, "field 'imageViewBack' and method 'onBackPressedFromMenu'");
    target.imageViewBack = finder.castView(view, R.id.buttonBack, "field 'imageViewBack'");
    // A debouncing listener ignores further clicks on debounced views until the main thread has
    // run its posted re-enable, so a quick double tap does not remove the child screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackPressedFromMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonMenu, "field 'imageViewMenu'");
    target.imageViewMenu = finder.castView(view, R.id.buttonMenu, "field 'imageViewMenu'");
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.topbar_title, "field 'textViewTitle'");
    // The field and the layout id have different names here; castView only works if the layout
    // view with id textViewNote is an EditText.
    view = finder.findRequiredView(source, R.id.textViewNote, "field 'editTextNote'");
    target.editTextNote = finder.castView(view, R.id.textViewNote, "field 'editTextNote'");
    view = finder.findRequiredView(source, R.id.radiogroupTop, "field 'radioGroupTop'");
    target.radioGroupTop = finder.castView(view, R.id.radiogroupTop, "field 'radioGroupTop'");
    view = finder.findRequiredView(source, R.id.radiogroupDown, "field 'radioGroupBottom'");
    target.radioGroupBottom = finder.castView(view, R.id.radiogroupDown, "field 'radioGroupBottom'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'editTextTitle'");
    target.editTextTitle = finder.castView(view, R.id.textViewTitle, "field 'editTextTitle'");
    view = finder.findRequiredView(source, R.id.textViewDetails, "field 'editTextDetails'");
    target.editTextDetails = finder.castView(view, R.id.textViewDetails, "field 'editTextDetails'");
    view = finder.findRequiredView(source, R.id.textViewAddress, "field 'editTextAddress'");
    target.editTextAddress = finder.castView(view, R.id.textViewAddress, "field 'editTextAddress'");
    view = finder.findRequiredView(source, R.id.textViewPrice, "field 'editTextPrice'");
    target.editTextPrice = finder.castView(view, R.id.textViewPrice, "field 'editTextPrice'");
    view = finder.findRequiredView(source, R.id.textViewPhone, "field 'editTextPhone'");
    target.editTextPhone = finder.castView(view, R.id.textViewPhone, "field 'editTextPhone'");
    // The add-image button passes the clicked view itself to onImageClicked, which tells the add
    // button apart from the slots by its id.
    view = finder.findRequiredView(source, R.id.imageViewUser, "field 'imageViewUser' and method 'onImageClicked'");
    target.imageViewUser = finder.castView(view, R.id.imageViewUser, "field 'imageViewUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClicked(p0);
      }
    });
    // The submit button's id is buttonAddAd, but it is stored in the TextView field textViewAdd,
    // and its clicks run onAdded.
    view = finder.findRequiredView(source, R.id.buttonAddAd, "field 'textViewAdd' and method 'onAdded'");
    target.textViewAdd = finder.castView(view, R.id.buttonAddAd, "field 'textViewAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAdded();
      }
    });
    view = finder.findRequiredView(source, R.id.spinnerCategory, "field 'spinnerCategory'");
    target.spinnerCategory = finder.castView(view, R.id.spinnerCategory, "field 'spinnerCategory'");
    view = finder.findRequiredView(source, R.id.spinnerSubCategory, "field 'spinnerSubCategory'");
    target.spinnerSubCategory = finder.castView(view, R.id.spinnerSubCategory, "field 'spinnerSubCategory'");
    view = finder.findRequiredView(source, R.id.radioButton1, "field 'radioButton1'");
    target.radioButton1 = finder.castView(view, R.id.radioButton1, "field 'radioButton1'");
    view = finder.findRequiredView(source, R.id.radioButton2, "field 'radioButton2'");
    target.radioButton2 = finder.castView(view, R.id.radioButton2, "field 'radioButton2'");
    view = finder.findRequiredView(source, R.id.radioButton3, "field 'radioButton3'");
    target.radioButton3 = finder.castView(view, R.id.radioButton3, "field 'radioButton3'");
    view = finder.findRequiredView(source, R.id.radioButton4, "field 'radioButton4'");
    target.radioButton4 = finder.castView(view, R.id.radioButton4, "field 'radioButton4'");
    view = finder.findRequiredView(source, R.id.radioButton5, "field 'radioButton5'");
    target.radioButton5 = finder.castView(view, R.id.radioButton5, "field 'radioButton5'");
    view = finder.findRequiredView(source, R.id.linearLayoutImageScroll, "field 'linearLayoutImageScroll'");
    target.linearLayoutImageScroll = finder.castView(view, R.id.linearLayoutImageScroll, "field 'linearLayoutImageScroll'");
    // The container with id addBuySubcategory becomes frameLayoutSubcategory, which the fragment
    // shows or hides depending on whether the chosen category has sub-categories.
    view = finder.findRequiredView(source, R.id.addBuySubcategory, "field 'frameLayoutSubcategory'");
    target.frameLayoutSubcategory = finder.castView(view, R.id.addBuySubcategory, "field 'frameLayoutSubcategory'");
    // All five image slots share onImageClicked with the add button, and each passes itself, so
    // the fragment can replace the picture in the slot that was tapped.
    view = finder.findRequiredView(source, R.id.imageViewOne, "field 'imageViewOne' and method 'onImageClicked'");
    target.imageViewOne = finder.castView(view, R.id.imageViewOne, "field 'imageViewOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewTwo, "field 'imageViewTwo' and method 'onImageClicked'");
    target.imageViewTwo = finder.castView(view, R.id.imageViewTwo, "field 'imageViewTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewThree, "field 'imageViewThree' and method 'onImageClicked'");
    target.imageViewThree = finder.castView(view, R.id.imageViewThree, "field 'imageViewThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewFour, "field 'imageViewFour' and method 'onImageClicked'");
    target.imageViewFour = finder.castView(view, R.id.imageViewFour, "field 'imageViewFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewFive, "field 'imageViewFive' and method 'onImageClicked'");
    target.imageViewFive = finder.castView(view, R.id.imageViewFive, "field 'imageViewFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views, so unbind should
   * run only once the fragment no longer uses its view.
   */
  @Override public void unbind(T target) {
    target.imageViewBack = null;
    target.imageViewMenu = null;
    target.textViewTitle = null;
    target.editTextNote = null;
    target.radioGroupTop = null;
    target.radioGroupBottom = null;
    target.editTextTitle = null;
    target.editTextDetails = null;
    target.editTextAddress = null;
    target.editTextPrice = null;
    target.editTextPhone = null;
    target.imageViewUser = null;
    target.textViewAdd = null;
    target.spinnerCategory = null;
    target.spinnerSubCategory = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioButton4 = null;
    target.radioButton5 = null;
    target.linearLayoutImageScroll = null;
    target.frameLayoutSubcategory = null;
    target.imageViewOne = null;
    target.imageViewTwo = null;
    target.imageViewThree = null;
    target.imageViewFour = null;
    target.imageViewFive = null;
  }
}
