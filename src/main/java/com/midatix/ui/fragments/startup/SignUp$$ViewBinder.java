/*
 * Connects a SignUp fragment's fields and click handlers to views found in a source through a
 * ButterKnife finder. bind looks up each required view by resource id and casts it into the
 * matching target field. It also gives the profile picture and the sign-up button debouncing
 * listeners that call onPickImage and onSignUp. unbind nulls the same ten fields, so bind must run
 * before the fragment reads any of them.
 */
package com.midatix.ui.fragments.startup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.midatix.earthmoving.R;

public class SignUp$$ViewBinder<T extends SignUp> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the quoted description if the id is missing from the source, so
        // a layout that lacks any of these ids stops binding instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.textboxName, "field 'textboxName'");
        target.textboxName = finder.castView(view, R.id.textboxName, "field 'textboxName'");
        view = finder.findRequiredView(source, R.id.textboxMailId, "field 'textboxMailId'");
        target.textboxMailId = finder.castView(view, R.id.textboxMailId, "field 'textboxMailId'");
        view = finder.findRequiredView(source, R.id.textboxPassword, "field 'textboxPassword'");
        target.textboxPassword = finder.castView(view, R.id.textboxPassword, "field 'textboxPassword'");
        view = finder.findRequiredView(source, R.id.textboxRePassword, "field 'textboxRePassword'");
        target.textboxRePassword = finder.castView(view, R.id.textboxRePassword, "field 'textboxRePassword'");
        view = finder.findRequiredView(source, R.id.textboxAddress, "field 'textboxAddress'");
        target.textboxAddress = finder.castView(view, R.id.textboxAddress, "field 'textboxAddress'");
        view = finder.findRequiredView(source, R.id.textboxPhoneNo, "field 'textboxPhoneNo'");
        target.textboxPhoneNo = finder.castView(view, R.id.textboxPhoneNo, "field 'textboxPhoneNo'");


        view = finder.findRequiredView(source, R.id.textboxCity, "field 'textboxCity'");
        target.textboxCity = finder.castView(view, R.id.textboxCity, "field 'textboxCity'");

        view = finder.findRequiredView(source, R.id.textboxState, "field 'textboxState'");
        target.textboxState = finder.castView(view, R.id.textboxState, "field 'textboxState'");

        view = finder.findRequiredView(source, R.id.textboxPostCode, "field 'textboxPostCode'");
        target.textboxPostCode = finder.castView(view, R.id.textboxPostCode, "field 'textboxPostCode'");


        // The picture view is both a stored field and a click target, which is why its description
        // names both; the one view reference is cast into the field and then given the listener.
        view = finder.findRequiredView(source, R.id.imageViewProfilePic, "field 'imageViewProfilePic' and method 'onPickImage'");
        target.imageViewProfilePic = finder.castView(view, R.id.imageViewProfilePic, "field 'imageViewProfilePic'");
        // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap
        // opens the image chooser once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPickImage();
            }
        });
        // The sign-up button is only a click target, so it is not stored on the fragment and
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.buttonSignUp,"method 'onSignUp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUp();
            }
        });
    }


    @Override
    public void unbind(T target) {

        // Clears exactly the fields bind assigned; the click listeners stay attached to the views
        // themselves.
        target.textboxName = null;
        target.textboxMailId = null;
        target.textboxPassword = null;
        target.textboxRePassword = null;
        target.textboxAddress = null;
        target.textboxPhoneNo = null;
        target.textboxCity = null;
        target.textboxState = null;
        target.textboxPostCode = null;
        target.imageViewProfilePic = null;

    }
}
