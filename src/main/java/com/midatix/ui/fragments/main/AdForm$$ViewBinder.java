/*
 * Binds AdForm's top bar and ad form views to its fields and wires two click handlers. bind looks
 * up each id under source, casts the view to the field's type and stores it, and sets debounced
 * listeners on the back and post buttons. unbind clears the same fields. bind must run after a
 * layout holding every listed id exists, and the fields are null again once unbind has run.
 */
package com.midatix.ui.fragments.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

/**
 * Binder for AdForm and, because ButterKnife 7 walks up to the superclass when a class has no binder
 * of its own, for PostIHaveAd, PostINeedAd, SupplyAd and DisposalAd.
 */
public class AdForm$$ViewBinder<T extends com.midatix.ui.fragments.main.AdForm> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves ids within source, the view or activity given to the bind call. The target
   * is declared final so the click listeners below can call its methods.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field and method in that error. castView throws in the same way when the view does not match
    // the field's type.
    view = finder.findRequiredView(source, R.id.buttonBack, "field 'imageViewBack' and method 'onBackPressedFromMenu'");
    target.imageViewBack = finder.castView(view, R.id.buttonBack, "field 'imageViewBack'");
    // A DebouncingOnClickListener drops further clicks on any debounced view until a reset posted
    // to the main thread runs. A double tap on back or post therefore calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackPressedFromMenu();
      }
    });
    // The menu button and the title are only stored as fields; no click handler is set here, so
    // any listener for them must come from the fragment.
    view = finder.findRequiredView(source, R.id.buttonMenu, "field 'imageViewMenu'");
    target.imageViewMenu = finder.castView(view, R.id.buttonMenu, "field 'imageViewMenu'");
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.topbar_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.adTitle, "field 'editTextTitle'");
    target.editTextTitle = finder.castView(view, R.id.adTitle, "field 'editTextTitle'");
    view = finder.findRequiredView(source, R.id.adContactName, "field 'editTextContactName'");
    target.editTextContactName = finder.castView(view, R.id.adContactName, "field 'editTextContactName'");
    view = finder.findRequiredView(source, R.id.adContactPhone, "field 'editTextContactPhone'");
    target.editTextContactPhone = finder.castView(view, R.id.adContactPhone, "field 'editTextContactPhone'");
    view = finder.findRequiredView(source, R.id.adSiteAddress, "field 'editTextSiteAddress'");
    target.editTextSiteAddress = finder.castView(view, R.id.adSiteAddress, "field 'editTextSiteAddress'");
    view = finder.findRequiredView(source, R.id.adCity, "field 'editTextCity'");
    target.editTextCity = finder.castView(view, R.id.adCity, "field 'editTextCity'");
    view = finder.findRequiredView(source, R.id.adIsSuburb, "field 'checkBoxSuburb'");
    target.checkBoxSuburb = finder.castView(view, R.id.adIsSuburb, "field 'checkBoxSuburb'");
    view = finder.findRequiredView(source, R.id.adEstimatedAmount, "field 'editTextEstimatedAmount'");
    target.editTextEstimatedAmount = finder.castView(view, R.id.adEstimatedAmount, "field 'editTextEstimatedAmount'");
    view = finder.findRequiredView(source, R.id.adPerMthreeGroup, "field 'groupPerMthree'");
    target.groupPerMthree = finder.castView(view, R.id.adPerMthreeGroup, "field 'groupPerMthree'");
    view = finder.findRequiredView(source, R.id.adPerMthree, "field 'editTextPerMthree'");
    target.editTextPerMthree = finder.castView(view, R.id.adPerMthree, "field 'editTextPerMthree'");
    view = finder.findRequiredView(source, R.id.adDateGroup, "field 'groupDate'");
    target.groupDate = finder.castView(view, R.id.adDateGroup, "field 'groupDate'");
    view = finder.findRequiredView(source, R.id.adDateLabel, "field 'textViewDateLabel'");
    target.textViewDateLabel = finder.castView(view, R.id.adDateLabel, "field 'textViewDateLabel'");
    view = finder.findRequiredView(source, R.id.adDate, "field 'editTextDate'");
    target.editTextDate = finder.castView(view, R.id.adDate, "field 'editTextDate'");
    view = finder.findRequiredView(source, R.id.adReasonLabel, "field 'textViewReasonLabel'");
    target.textViewReasonLabel = finder.castView(view, R.id.adReasonLabel, "field 'textViewReasonLabel'");
    view = finder.findRequiredView(source, R.id.adReason, "field 'editTextReason'");
    target.editTextReason = finder.castView(view, R.id.adReason, "field 'editTextReason'");
    view = finder.findRequiredView(source, R.id.adIsContaminant, "field 'checkBoxContaminant'");
    target.checkBoxContaminant = finder.castView(view, R.id.adIsContaminant, "field 'checkBoxContaminant'");
    view = finder.findRequiredView(source, R.id.adPerContaminant, "field 'editTextPerContaminant'");
    target.editTextPerContaminant = finder.castView(view, R.id.adPerContaminant, "field 'editTextPerContaminant'");
    view = finder.findRequiredView(source, R.id.adTypeOfContaminant, "field 'editTextTypeOfContaminant'");
    target.editTextTypeOfContaminant = finder.castView(view, R.id.adTypeOfContaminant, "field 'editTextTypeOfContaminant'");
    view = finder.findRequiredView(source, R.id.adContaminantDetail, "field 'editTextContaminantDetail'");
    target.editTextContaminantDetail = finder.castView(view, R.id.adContaminantDetail, "field 'editTextContaminantDetail'");
    view = finder.findRequiredView(source, R.id.adIsCall, "field 'checkBoxCall'");
    target.checkBoxCall = finder.castView(view, R.id.adIsCall, "field 'checkBoxCall'");
    // Post is the second and last view that gets a click handler here. Its listener keeps a
    // reference to target even after unbind has cleared the fields.
    view = finder.findRequiredView(source, R.id.buttonPostAd, "field 'textViewPost' and method 'onPostClicked'");
    target.textViewPost = finder.castView(view, R.id.buttonPostAd, "field 'textViewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPostClicked();
      }
    });
  }

  /**
   * Sets to null every field that bind assigned, and no others. Listeners already set on the views
   * stay in place, so a click after unbind still reaches the target's methods, which then see null
   * fields.
   */
  @Override public void unbind(T target) {
    target.imageViewBack = null;
    target.imageViewMenu = null;
    target.textViewTitle = null;
    target.editTextTitle = null;
    target.editTextContactName = null;
    target.editTextContactPhone = null;
    target.editTextSiteAddress = null;
    target.editTextCity = null;
    target.checkBoxSuburb = null;
    target.editTextEstimatedAmount = null;
    target.groupPerMthree = null;
    target.editTextPerMthree = null;
    target.groupDate = null;
    target.textViewDateLabel = null;
    target.editTextDate = null;
    target.textViewReasonLabel = null;
    target.editTextReason = null;
    target.checkBoxContaminant = null;
    target.editTextPerContaminant = null;
    target.editTextTypeOfContaminant = null;
    target.editTextContaminantDetail = null;
    target.checkBoxCall = null;
    target.textViewPost = null;
  }
}
