/*
 * Binds the email field and the OK and Cancel text views of a ForgotPassword dialog by id, failing
 * if any is missing from the layout.
 */
package com.midatix.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midatix.earthmoving.R;

public class ForgotPassword$$ViewBinder<T extends ForgotPassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textviewEmailId, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.textviewEmailId, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.buttonDialogOk, "field 'buttonOk'");
    target.buttonOk = finder.castView(view, R.id.buttonDialogOk, "field 'buttonOk'");
    view = finder.findRequiredView(source, R.id.buttonDialogCancel, "field 'buttonCancel'");
    target.buttonCancel = finder.castView(view, R.id.buttonDialogCancel, "field 'buttonCancel'");
  }

  /**
   * Clears the three view fields; listeners set by the dialog itself stay on their views.
   */
  @Override public void unbind(T target) {
    target.emailEditText = null;
    target.buttonOk = null;
    target.buttonCancel = null;
  }
}
