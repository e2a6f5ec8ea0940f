/*
 * Binds RootActivity's optional back button and title view, sends back-button clicks to
 * onBackPress, and clears both fields on unbind.
 */
package com.midatix.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class RootActivity$$ViewBinder<T extends com.midatix.ui.activity.RootActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // An optional lookup: a layout without buttonBack leaves backButton null and attaches no click
    // listener.
    view = finder.findOptionalView(source, R.id.buttonBack, null);
    target.backButton = finder.castView(view, R.id.buttonBack, "field 'backButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackPress();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.topbar_title, null);
    target.titleTextView = finder.castView(view, R.id.topbar_title, "field 'titleTextView'");
  }

  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleTextView = null;
  }
}
