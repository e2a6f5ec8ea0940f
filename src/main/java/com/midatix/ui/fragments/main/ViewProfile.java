/*
 * Shows the signed-in user's profile as read from stored preferences. onCreateView inflates the
 * layout, binds the views and styles the top bar. It then copies the name, address, city, phone,
 * postcode and state into text views and loads the profile image through Picasso with a round
 * transform. The change-password text opens a ChangePassword dialog for the same stored user. The
 * edit button swaps this screen for ProfileUpdate, and the back button pops the current child
 * through BaseChild.
 */
package com.midatix.ui.fragments.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midatix.Util.CircleTransform;
import com.midatix.earthmoving.R;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.ui.dialogs.ChangePassword;
import com.midatix.ui.fragments.main.child.BaseChild;
import com.squareup.picasso.Picasso;

public class ViewProfile extends BaseChild {

    @Bind(R.id.imageView11)
    ImageView imageViewUser;
    @Bind(R.id.textView29)
    TextView  textViewChangePassword;
    @Bind(R.id.buttonBack)
    ImageView imageViewBack;
    @Bind(R.id.buttonMenu)
    ImageView imageViewMenu;
    @Bind(R.id.topbar_title)
    TextView  textViewTitle;
    @Bind(R.id.textView23)
    TextView  textViewTitleName;
    @Bind(R.id.textView24AnS)
    TextView  textViewAddress;
    @Bind(R.id.textView25Ans)
    TextView  textViewCity;
    @Bind(R.id.textView28Ans)
    TextView  textViewPhoneno;
    @Bind(R.id.textView26Ans)
    TextView  textViewPost;
    @Bind(R.id.textView27Ans)
    TextView  textViewState;
    /**
     * The field is kept, but it is only read inside onCreateView.
     */
    private RegistrationParsing registrationDataPrefrence;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_profile, container, false);
        ButterKnife.bind(this, view);
        setBackButton(true);
        textViewTitle.setText("PROFILE");
        // This turns the top bar's menu button into the edit action that onEditClicked handles.
        imageViewMenu.setImageResource(R.drawable.edit);
        // Read on each view creation; ProfileUpdate replaces this screen, so coming back rebuilds
        // the view with the saved user. toGetCurrentUser falls back to an empty object, and null
        // getters leave the text views blank.
        registrationDataPrefrence = toGetCurrentUser();
        textViewTitleName.setText(registrationDataPrefrence.getName());
        // The image loads only when the URL is non-empty. Otherwise the view keeps whatever the
        // layout set, and the Picasso placeholder is never used.
        if (registrationDataPrefrence.getProfileImage() != null && registrationDataPrefrence.getProfileImage().length() >= 1) {
            Picasso.with(getActivity()).load(registrationDataPrefrence.getProfileImage()).placeholder(R.drawable.signup_default).transform(new CircleTransform()).into(imageViewUser);
        }

        textViewAddress.setText(registrationDataPrefrence.getAddress());
        textViewCity.setText(registrationDataPrefrence.getCity());
        textViewPhoneno.setText(registrationDataPrefrence.getPhoneno());
        textViewPost.setText(registrationDataPrefrence.getPostcode());
        textViewState.setText(registrationDataPrefrence.getState());
        return view;
    }

    @OnClick(R.id.textView29)
    public void onChangePasswordClicked() {
        // The user is read again here instead of reusing the field, so the dialog sees the value
        // stored at the moment of the tap.
        final RegistrationParsing registrationData = toGetCurrentUser();
        // Both dialog callbacks are empty, so this screen does not react to the outcome; "f" is
        // the fragment tag for the dialog.
        new ChangePassword().setListener(registrationData, new ChangePassword.DialogResult() {
            @Override
            public void OnOk(String emailId) {

            }

            @Override
            public void OnCancel() {

            }

        }).show(getFragmentManager(), "f");

    }

    /**
     * This overrides the base hook with nothing, so no extra action bar setup happens for this
     * screen.
     */
    @Override
    public void setActionBar(View view) {

    }

    @OnClick(R.id.buttonBack)
    public void onBackPressed() {
        // The guard skips the pop when the fragment is detached, because toRemoveCurrentChild
        // dereferences the activity.
        if (getActivity() != null) {
            toRemoveCurrentChild();
        }
    }

    @OnClick(R.id.buttonMenu)
    public void onEditClicked() {
        if (getActivity() != null) {
            // Replaces this screen by tag, so a second tap while ProfileUpdate exists does nothing.
            replaceChildFragment(new ProfileUpdate(), ProfileUpdate.class.getName());
        }
    }
}
