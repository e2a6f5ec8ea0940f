/*
 * Binds the single ImageView field of a BuyAd.ViewholderScrollImage to the view with id
 * imageViewUser inside the row view passed as source, and clears that field again in unbind.
 */
package com.midatix.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.midatix.earthmoving.R;

public class BuyAd$ViewholderScrollImage$$ViewBinder<T extends com.midatix.ui.fragments.main.BuyAd.ViewholderScrollImage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewUser, "field 'imageViewUser'");
    target.imageViewUser = finder.castView(view, R.id.imageViewUser, "field 'imageViewUser'");
  }

  @Override public void unbind(T target) {
    target.imageViewUser = null;
  }
}
