/*
 * Connects the ProfileUpdate screen to its layout. bind looks up each required view by id in the
 * source, casts it into the matching field on the target, and attaches click listeners that
 * forward taps to the target's back, save and avatar handlers. unbind clears the same eleven
 * fields, so the fragment stops holding views once its layout is gone. bind must run before any of
 * these fields are read, and unbind after the view is destroyed.
 */
package com.midatix.ui.fragments.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

// Generated code from Butter Knife. Do not modify!
public class ProfileUpdate$$ViewBinder<T extends ProfileUpdate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout without this view fails at bind
    // time instead of later with a null field. The quoted text only labels the field and method in
    // that error.
    view = finder.findRequiredView(source, R.id.buttonBack, "field 'imageViewBack' and method 'onBackPressed'");
    target.imageViewBack = finder.castView(view, R.id.buttonBack, "field 'imageViewBack'");
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackPressed();
      }
    });
    // The menu button and the title are only stored here; no listener is attached to them.
    view = finder.findRequiredView(source, R.id.buttonMenu, "field 'imageViewMenu'");
    target.imageViewMenu = finder.castView(view, R.id.buttonMenu, "field 'imageViewMenu'");
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.topbar_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.buttonSaveTitle, "field 'textViewSave' and method 'onSaveClicked'");
    target.textViewSave = finder.castView(view, R.id.buttonSaveTitle, "field 'textViewSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSaveClicked();
      }
    });
    // The avatar is the only image besides the back button that is clickable; tapping it opens the
    // image chooser through onUserIconClicked.
    view = finder.findRequiredView(source, R.id.imageView11, "field 'imageViewUser' and method 'onUserIconClicked'");
    target.imageViewUser = finder.castView(view, R.id.imageView11, "field 'imageViewUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUserIconClicked();
      }
    });
    // The six edit texts are plain field bindings with no listeners. ProfileUpdate prefills them
    // when the view is created and reads them when saving.
    view = finder.findRequiredView(source, R.id.editText, "field 'editTextName'");
    target.editTextName = finder.castView(view, R.id.editText, "field 'editTextName'");
    view = finder.findRequiredView(source, R.id.editText2, "field 'editTextAddress'");
    target.editTextAddress = finder.castView(view, R.id.editText2, "field 'editTextAddress'");
    view = finder.findRequiredView(source, R.id.editText3, "field 'editTextCity'");
    target.editTextCity = finder.castView(view, R.id.editText3, "field 'editTextCity'");
    view = finder.findRequiredView(source, R.id.editText4, "field 'editTextPostCode'");
    target.editTextPostCode = finder.castView(view, R.id.editText4, "field 'editTextPostCode'");
    view = finder.findRequiredView(source, R.id.editText5, "field 'editTextState'");
    target.editTextState = finder.castView(view, R.id.editText5, "field 'editTextState'");
    view = finder.findRequiredView(source, R.id.editText6, "field 'editTextPhoneNo'");
    target.editTextPhoneNo = finder.castView(view, R.id.editText6, "field 'editTextPhoneNo'");
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.imageViewBack = null;
    target.imageViewMenu = null;
    target.textViewTitle = null;
    target.textViewSave = null;
    target.imageViewUser = null;
    target.editTextName = null;
    target.editTextAddress = null;
    target.editTextCity = null;
    target.editTextPostCode = null;
    target.editTextState = null;
    target.editTextPhoneNo = null;
  }
}
