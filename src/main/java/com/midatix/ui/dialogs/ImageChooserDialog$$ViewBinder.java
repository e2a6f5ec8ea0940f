/*
 * Binds the camera and gallery image views of an ImageChooserDialog and routes their clicks, plus
 * the close view's, to the dialog's handlers through debounced listeners.
 */
package com.midatix.ui.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class ImageChooserDialog$$ViewBinder<T extends ImageChooserDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and its click handler, so the view is found once and reused
    // for setOnClickListener.
    view = finder.findRequiredView(source, R.id.imageViewCamera, "field 'imageViewCamera' and method 'onCameraClicked'");
    target.imageViewCamera = finder.castView(view, R.id.imageViewCamera, "field 'imageViewCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCameraClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewGallery, "field 'imageViewGallery' and method 'onGalleryClicked'");
    target.imageViewGallery = finder.castView(view, R.id.imageViewGallery, "field 'imageViewGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGalleryClicked();
      }
    });
    // The close view only needs a click handler, so no field is assigned.
    view = finder.findRequiredView(source, R.id.imageClose, "method 'onCloseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  /**
   * Only the two fields are cleared; the close view was never stored.
   */
  @Override public void unbind(T target) {
    target.imageViewCamera = null;
    target.imageViewGallery = null;
  }
}
