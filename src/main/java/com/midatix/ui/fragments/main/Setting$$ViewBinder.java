/*
 * Wires the Setting screen to its layout. bind looks up each required view in the source and
 * stores the back button, menu button, title and notification switch in the target. It gives the
 * back button, the switch, the four menu rows and the logout row debounced click listeners that
 * call the matching target methods. The menu rows and the logout row are looked up only to attach
 * listeners and are never stored. unbind clears just the four stored fields.
 */
package com.midatix.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

// Generated code from Butter Knife. Do not modify!
public class Setting$$ViewBinder<T extends Setting> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw during bind. The quoted text names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.buttonBack, "field 'buttonBack' and method 'onBackPressed'");
    target.buttonBack = finder.castView(view, R.id.buttonBack, "field 'buttonBack'");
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
    // Taps on the switch call onSwithcChange, which flips the push flag and reports it to the
    // server.
    view = finder.findRequiredView(source, R.id.imageViewSwitchControl, "field 'imageViewSwitch' and method 'onSwithcChange'");
    target.imageViewSwitch = finder.castView(view, R.id.imageViewSwitchControl, "field 'imageViewSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSwithcChange();
      }
    });
    // For rows bound only to a method, view holds the row just long enough to attach its listener.
    view = finder.findRequiredView(source, R.id.menuProfile, "method 'onProfileClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onProfileClick();
      }
    });
    view = finder.findRequiredView(source, R.id.menuAbout, "method 'onAboutCalled'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAboutCalled();
      }
    });
    view = finder.findRequiredView(source, R.id.menuFAQ, "method 'onFaqCalled'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFaqCalled();
      }
    });
    view = finder.findRequiredView(source, R.id.menuPrivacy, "method 'onPrivacyCalled'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPrivacyCalled();
      }
    });
    view = finder.findRequiredView(source, R.id.settingLogout, "method 'onLogoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLogoutClick();
      }
    });
  }

  /**
   * The row listeners set in bind stay attached; only the stored field references are dropped.
   */
  @Override public void unbind(T target) {
    target.buttonBack = null;
    target.imageViewMenu = null;
    target.textViewTitle = null;
    target.imageViewSwitch = null;
  }
}
