/*
 * Binds MainActivity's top bar on top of the back button and title bindings done by the parent
 * binder, and clears it again on unbind.
 */
package com.midatix.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.midatix.earthmoving.R;

public class MainActivity$$ViewBinder<T extends com.midatix.ui.activity.MainActivity> extends com.midatix.ui.activity.RootActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A required lookup, so a layout without topbarTop fails here instead of leaving topBar null.
    view = finder.findRequiredView(source, R.id.topbarTop, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topbarTop, "field 'topBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.topBar = null;
  }
}
