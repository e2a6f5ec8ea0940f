/*
 * Binds the title, delete icon and contaminant description views of a MenuProductListAdapter row
 * into its ViewHolder, and clears all three on unbind. Each lookup is required, so a layout
 * missing textviewProductTitle, imageViewItemDelete or textviewProductContanminants fails when the
 * holder is built instead of leaving a null field.
 */
package com.midatix.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midatix.earthmoving.R;

public class MenuProductListAdapter$ViewHolder$$ViewBinder<T extends com.midatix.ui.adapter.MenuProductListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textviewProductTitle, "field 'name'");
    target.name = finder.castView(view, R.id.textviewProductTitle, "field 'name'");
    view = finder.findRequiredView(source, R.id.imageViewItemDelete, "field 'imageViewItemDelete'");
    target.imageViewItemDelete = finder.castView(view, R.id.imageViewItemDelete, "field 'imageViewItemDelete'");
    view = finder.findRequiredView(source, R.id.textviewProductContanminants, "field 'description'");
    target.description = finder.castView(view, R.id.textviewProductContanminants, "field 'description'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.imageViewItemDelete = null;
    target.description = null;
  }
}
