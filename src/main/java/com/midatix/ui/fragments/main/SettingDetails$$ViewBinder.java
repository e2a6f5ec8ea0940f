/*
 * Connects a SettingDetails screen to its inflated layout. bind looks up four required views by id
 * and casts each into the matching field on the target, and it gives the back button a debounced
 * click listener that calls onBackPressedFromMenu. unbind clears the same four fields so the
 * screen stops holding the views.
 */
package com.midatix.ui.fragments.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class SettingDetails$$ViewBinder<T extends SettingDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required, so a layout without this id makes the bind fail here rather than
    // leave a null field. The message text names the field and the method for that error.
    view = (View) finder.findRequiredView(source, R.id.buttonBack, "field 'buttonBack' and method 'onBackPressedFromMenu'");
    target.buttonBack = (ImageView) finder.castView(view, R.id.buttonBack, "field 'buttonBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressedFromMenu();
      }
    });
    // The menu button gets a field here but no listener; SettingDetails hides it right after
    // binding.
    view = (View) finder.findRequiredView(source, R.id.buttonMenu, "field 'imageViewMenu'");
    target.imageViewMenu = (ImageView) finder.castView(view, R.id.buttonMenu, "field 'imageViewMenu'");
    view = (View) finder.findRequiredView(source, R.id.topbar_title, "field 'textViewTitle'");
    target.textViewTitle = (TextView) finder.castView(view, R.id.topbar_title, "field 'textViewTitle'");
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    target.buttonBack = null;
    target.imageViewMenu = null;
    target.textViewTitle = null;
    target.webview = null;
  }
}
