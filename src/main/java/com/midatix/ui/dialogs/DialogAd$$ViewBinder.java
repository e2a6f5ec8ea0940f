/*
 * Binds DialogAd's two TextView buttons by id and nulls them on unbind; no click listeners are set
 * here, because DialogAd attaches its own.
 */
package com.midatix.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midatix.earthmoving.R;

public class DialogAd$$ViewBinder<T extends DialogAd> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buttonIHave, "field 'buttonIHave'");
    target.buttonIHave = finder.castView(view, R.id.buttonIHave, "field 'buttonIHave'");
    view = finder.findRequiredView(source, R.id.buttonINeed, "field 'buttonINeed'");
    target.buttonINeed = finder.castView(view, R.id.buttonINeed, "field 'buttonINeed'");
  }

  @Override public void unbind(T target) {
    target.buttonIHave = null;
    target.buttonINeed = null;
  }
}
