/*
 * Connects a Login fragment to its inflated layout. bind looks up each required view in the
 * source, stores the mail, password and Facebook views in the target's fields, and gives four
 * views click listeners that call the matching target methods. unbind later clears the three
 * fields, so it must follow bind on the same target.
 */
package com.midatix.ui.fragments.startup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class Login$$ViewBinder<T extends com.midatix.ui.fragments.startup.Login> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, so every view referenced here
   * must exist in the layout the target inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textboxMailId, "field 'textboxMailId'");
    target.textboxMailId = finder.castView(view, R.id.textboxMailId, "field 'textboxMailId'");
    view = finder.findRequiredView(source, R.id.textboxPassword, "field 'textboxPassword'");
    target.textboxPassword = finder.castView(view, R.id.textboxPassword, "field 'textboxPassword'");
    view = finder.findRequiredView(source, R.id.buttonFacebook, "field 'textViewFacebook' and method 'onFacebookClicked'");
    target.textViewFacebook = finder.castView(view, R.id.buttonFacebook, "field 'textViewFacebook'");
    // A debouncing listener ignores a second click that arrives right after the first, so a quick
    // double tap does not start two Facebook logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onFacebookClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonLogin, "method 'onLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonSignup, "method 'onSignUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSignUp();
      }
    });
    view = finder.findRequiredView(source, R.id.textviewForgotPassword, "method 'onForgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onForgotPassword();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.textboxMailId = null;
    target.textboxPassword = null;
    target.textViewFacebook = null;
  }
}
