/*
 * Connects the home screen's layout views to the matching HomeActivity fields and later releases
 * them, running the RootActivity binder first in both directions. bind looks up each id in the
 * source, then casts it to the field's declared type; unbind sets the same seven fields back to
 * null.
 */
package com.midatix.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.midatix.earthmoving.R;

public class HomeActivity$$ViewBinder<T extends com.midatix.ui.activity.HomeActivity> extends com.midatix.ui.activity.RootActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is required, so a layout lacking one of these ids makes bind fail, and the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.navigationItem, "field 'navigationItem'");
    target.navigationItem = finder.castView(view, R.id.navigationItem, "field 'navigationItem'");
    view = finder.findRequiredView(source, R.id.buttonCleanfill, "field 'radioButtonCleanFill'");
    target.radioButtonCleanFill = finder.castView(view, R.id.buttonCleanfill, "field 'radioButtonCleanFill'");
    view = finder.findRequiredView(source, R.id.buttonDisposal, "field 'radioButtonbuttonDisposal'");
    target.radioButtonbuttonDisposal = finder.castView(view, R.id.buttonDisposal, "field 'radioButtonbuttonDisposal'");
    view = finder.findRequiredView(source, R.id.buttonSupply, "field 'radioButtonbuttonSupply'");
    target.radioButtonbuttonSupply = finder.castView(view, R.id.buttonSupply, "field 'radioButtonbuttonSupply'");
    view = finder.findRequiredView(source, R.id.buttonBuySell, "field 'radioButtonbuttonBuySell'");
    target.radioButtonbuttonBuySell = finder.castView(view, R.id.buttonBuySell, "field 'radioButtonbuttonBuySell'");
    view = finder.findRequiredView(source, R.id.buttonSetting, "field 'radioButtonbuttonSetting'");
    target.radioButtonbuttonSetting = finder.castView(view, R.id.buttonSetting, "field 'radioButtonbuttonSetting'");
    view = finder.findRequiredView(source, R.id.include, "field 'linearLayoutInclude'");
    target.linearLayoutInclude = finder.castView(view, R.id.include, "field 'linearLayoutInclude'");
  }

  @Override public void unbind(T target) {
    // Must null exactly the fields that bind set, so that no view outlives the bound layout
    // through the target.
    super.unbind(target);

    target.navigationItem = null;
    target.radioButtonCleanFill = null;
    target.radioButtonbuttonDisposal = null;
    target.radioButtonbuttonSupply = null;
    target.radioButtonbuttonBuySell = null;
    target.radioButtonbuttonSetting = null;
    target.linearLayoutInclude = null;
  }
}
