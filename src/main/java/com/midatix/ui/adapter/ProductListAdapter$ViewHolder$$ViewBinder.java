/*
 * Binds the seven view fields of a ProductListAdapter row holder to views in a row layout, and
 * clears them again on unbind. For each field, bind looks the view up by id through the Finder
 * from source, then casts it to the field's declared type. The quoted field name is used in the
 * error raised when a required view is missing or has the wrong type. unbind nulls the same seven
 * fields so the holder stops referencing the row's views.
 */
package com.midatix.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midatix.earthmoving.R;

public class ProductListAdapter$ViewHolder$$ViewBinder<T extends ProductListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookup-then-cast pairs are independent of each other, so their order carries no meaning;
   * any id missing from the layout stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textviewProductTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textviewProductTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.textviewProductAddress, "field 'address'");
    target.address = finder.castView(view, R.id.textviewProductAddress, "field 'address'");
    view = finder.findRequiredView(source, R.id.textviewProductDescription, "field 'description'");
    target.description = finder.castView(view, R.id.textviewProductDescription, "field 'description'");
    view = finder.findRequiredView(source, R.id.textviewProductAmount, "field 'amount'");
    target.amount = finder.castView(view, R.id.textviewProductAmount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.imageViewProductimg, "field 'productImage'");
    target.productImage = finder.castView(view, R.id.imageViewProductimg, "field 'productImage'");
    // Here both the layout id and the field are named ratingBar2, so the message text matches the
    // id.
    view = finder.findRequiredView(source, R.id.ratingBar2, "field 'ratingBar2'");
    target.ratingBar2 = finder.castView(view, R.id.ratingBar2, "field 'ratingBar2'");
    view = finder.findRequiredView(source, R.id.imageViewItemDelete, "field 'imageViewDelete'");
    target.imageViewDelete = finder.castView(view, R.id.imageViewItemDelete, "field 'imageViewDelete'");
  }

  /**
   * Only fields are cleared; the views themselves are untouched, and the holder can be bound again
   * later.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.address = null;
    target.description = null;
    target.amount = null;
    target.productImage = null;
    target.ratingBar2 = null;
    target.imageViewDelete = null;
  }
}
