/*
 * Connects a ViewProfile screen to its inflated view_profile layout. bind looks up eleven required
 * views by id and stores each in the target's matching field. It also attaches debounced click
 * listeners to three of them: the change-password text calls onChangePasswordClicked, the back
 * button calls onBackPressed and the menu button calls onEditClicked. unbind nulls all eleven
 * fields so the screen no longer references the detached views. Every lookup is required, so bind
 * has to run on a layout that contains all these ids.
 */
package com.midatix.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class ViewProfile$$ViewBinder<T extends ViewProfile> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, the bind stops with an error that names the field.
    view = (View) finder.findRequiredView(source, R.id.imageView11, "field 'imageViewUser'");
    target.imageViewUser = (ImageView) finder.castView(view, R.id.imageView11, "field 'imageViewUser'");
    view = (View) finder.findRequiredView(source, R.id.textView29, "field 'textViewChangePassword' and method 'onChangePasswordClicked'");
    target.textViewChangePassword = (TextView) finder.castView(view, R.id.textView29, "field 'textViewChangePassword'");
    // The debouncing listener keeps a rapid double tap from opening the change-password dialog
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.buttonBack, "field 'imageViewBack' and method 'onBackPressed'");
    target.imageViewBack = (ImageView) finder.castView(view, R.id.buttonBack, "field 'imageViewBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    // On this screen the top bar's menu button is the edit action; ViewProfile swaps its image to
    // an edit icon.
    view = (View) finder.findRequiredView(source, R.id.buttonMenu, "field 'imageViewMenu' and method 'onEditClicked'");
    target.imageViewMenu = (ImageView) finder.castView(view, R.id.buttonMenu, "field 'imageViewMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
    // The remaining six views only display data; onCreateView fills them from the stored user.
    view = (View) finder.findRequiredView(source, R.id.topbar_title, "field 'textViewTitle'");
    target.textViewTitle = (TextView) finder.castView(view, R.id.topbar_title, "field 'textViewTitle'");
    view = (View) finder.findRequiredView(source, R.id.textView23, "field 'textViewTitleName'");
    target.textViewTitleName = (TextView) finder.castView(view, R.id.textView23, "field 'textViewTitleName'");
    view = (View) finder.findRequiredView(source, R.id.textView24AnS, "field 'textViewAddress'");
    target.textViewAddress = (TextView) finder.castView(view, R.id.textView24AnS, "field 'textViewAddress'");
    view = (View) finder.findRequiredView(source, R.id.textView25Ans, "field 'textViewCity'");
    target.textViewCity = (TextView) finder.castView(view, R.id.textView25Ans, "field 'textViewCity'");
    view = (View) finder.findRequiredView(source, R.id.textView28Ans, "field 'textViewPhoneno'");
    target.textViewPhoneno = (TextView) finder.castView(view, R.id.textView28Ans, "field 'textViewPhoneno'");
    view = (View) finder.findRequiredView(source, R.id.textView26Ans, "field 'textViewPost'");
    target.textViewPost = (TextView) finder.castView(view, R.id.textView26Ans, "field 'textViewPost'");
    view = (View) finder.findRequiredView(source, R.id.textView27Ans, "field 'textViewState'");
    target.textViewState = (TextView) finder.castView(view, R.id.textView27Ans, "field 'textViewState'");
  }

  /**
   * The nulling mirrors bind one for one, so any field added to bind must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.imageViewUser = null;
    target.textViewChangePassword = null;
    target.imageViewBack = null;
    target.imageViewMenu = null;
    target.textViewTitle = null;
    target.textViewTitleName = null;
    target.textViewAddress = null;
    target.textViewCity = null;
    target.textViewPhoneno = null;
    target.textViewPost = null;
    target.textViewState = null;
  }
}
