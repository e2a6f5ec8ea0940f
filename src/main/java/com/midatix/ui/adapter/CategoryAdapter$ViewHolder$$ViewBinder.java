/*
 * Binds the required category name and icon views of a CategoryAdapter group row into its
 * ViewHolder and clears both on unbind. Both lookups are required, so a row layout missing either
 * id fails when the holder is built.
 */
package com.midatix.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midatix.earthmoving.R;

public class CategoryAdapter$ViewHolder$$ViewBinder<T extends com.midatix.ui.adapter.CategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent_cat_name, "field 'categoryName'");
    target.categoryName = finder.castView(view, R.id.parent_cat_name, "field 'categoryName'");
    view = finder.findRequiredView(source, R.id.parent_cat_img, "field 'icon'");
    target.icon = finder.castView(view, R.id.parent_cat_img, "field 'icon'");
  }

  @Override public void unbind(T target) {
    target.categoryName = null;
    target.icon = null;
  }
}
