/*
 * Connects ChangePassword's three password EditText fields and its Cancel and OK buttons to views
 * in the dialog's layout. Each button gets a DebouncingOnClickListener, so a quick double tap does
 * not run the handler twice, and it calls onCancelClicked or onOkClicked on the target. unbind
 * clears only the three fields; the button listeners stay attached.
 */
package com.midatix.ui.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class ChangePassword$$ViewBinder<T extends ChangePassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name textviewOldPassword is bound to the id of the same name, while the two
    // new-password fields use editText6 and editText7.
    view = finder.findRequiredView(source, R.id.textviewOldPassword, "field 'textviewOldPassword'");
    target.textviewOldPassword = finder.castView(view, R.id.textviewOldPassword, "field 'textviewOldPassword'");
    view = finder.findRequiredView(source, R.id.editText6, "field 'editTextPassword'");
    target.editTextPassword = finder.castView(view, R.id.editText6, "field 'editTextPassword'");
    view = finder.findRequiredView(source, R.id.editText7, "field 'editTextConfirmPassword'");
    target.editTextConfirmPassword = finder.castView(view, R.id.editText7, "field 'editTextConfirmPassword'");
    // The button view is only needed to attach the listener, so it is not stored on the target.
    view = finder.findRequiredView(source, R.id.buttonDialogCancel, "method 'onCancelClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCancelClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonDialogOk, "method 'onOkClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOkClicked();
        }
      });
  }

  /**
   * Any click that still arrives after unbind would still call into the target, because its
   * listeners are not removed.
   */
  @Override public void unbind(T target) {
    target.textviewOldPassword = null;
    target.editTextPassword = null;
    target.editTextConfirmPassword = null;
  }
}
