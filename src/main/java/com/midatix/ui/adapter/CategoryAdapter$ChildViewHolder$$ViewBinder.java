/*
 * Binds the required sub-category name TextView into a CategoryAdapter child-row holder and clears
 * it on unbind; a row layout lacking sub_cat_name fails at bind time instead of leaving the field
 * null.
 */
package com.midatix.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midatix.earthmoving.R;

public class CategoryAdapter$ChildViewHolder$$ViewBinder<T extends com.midatix.ui.adapter.CategoryAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sub_cat_name, "field 'subCategoryName'");
    target.subCategoryName = finder.castView(view, R.id.sub_cat_name, "field 'subCategoryName'");
  }

  @Override public void unbind(T target) {
    target.subCategoryName = null;
  }
}
