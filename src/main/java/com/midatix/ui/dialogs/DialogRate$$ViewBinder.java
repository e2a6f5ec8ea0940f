/*
 * Wires a DialogRate's layout into it: each of the four view fields is looked up by id and cast to
 * its field type, and the OK and close views get click listeners that call back into the dialog.
 */
package com.midatix.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class DialogRate$$ViewBinder<T extends DialogRate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, so every one of
    // these views must exist there; the quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.listViewComment, "field 'commentListView'");
    target.commentListView = finder.castView(view, R.id.listViewComment, "field 'commentListView'");
    view = finder.findRequiredView(source, R.id.view21, "field 'editTextComment'");
    target.editTextComment = finder.castView(view, R.id.view21, "field 'editTextComment'");
    view = finder.findRequiredView(source, R.id.ratingBarLollipop, "field 'ratingBarLollipop'");
    target.ratingBarLollipop = finder.castView(view, R.id.ratingBarLollipop, "field 'ratingBarLollipop'");
    view = finder.findRequiredView(source, R.id.ratingBar4, "field 'ratingBarControl'");
    target.ratingBarControl = finder.castView(view, R.id.ratingBar4, "field 'ratingBarControl'");
    view = finder.findRequiredView(source, R.id.commentButtonOk, "method 'onClickOk'");
    // Debouncing ignores a click that follows another one too quickly, so a fast double tap calls
    // onClickOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOk();
      }
    });
    view = finder.findRequiredView(source, R.id.imageClose, "method 'onCloseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  /**
   * Clears only the four view fields; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.commentListView = null;
    target.editTextComment = null;
    target.ratingBarLollipop = null;
    target.ratingBarControl = null;
  }
}
