/*
 * Connects a MenuSavedList's view fields to the views of its inflated layout and makes the back
 * button call the fragment's onBackPressed. bind looks up each of the four views by resource id,
 * casts it to the field's type and stores it in the target. unbind clears the same four fields.
 */
package com.midatix.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class MenuSavedList$$ViewBinder<T extends MenuSavedList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is not in the source, so a
    // layout without any one of these views stops binding.
    view = finder.findRequiredView(source, R.id.listViewProductList, "field 'productList'");
    target.productList = finder.castView(view, R.id.listViewProductList, "field 'productList'");
    view = finder.findRequiredView(source, R.id.buttonBack, "field 'imageViewBack' and method 'onBackPressed'");
    target.imageViewBack = finder.castView(view, R.id.buttonBack, "field 'imageViewBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of clicks calls onBackPressed
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonMenu, "field 'imageViewMenu'");
    target.imageViewMenu = finder.castView(view, R.id.buttonMenu, "field 'imageViewMenu'");
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.topbar_title, "field 'textViewTitle'");
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the click listener stays attached to the back button
    // view itself.
    target.productList = null;
    target.imageViewBack = null;
    target.imageViewMenu = null;
    target.textViewTitle = null;
  }
}
