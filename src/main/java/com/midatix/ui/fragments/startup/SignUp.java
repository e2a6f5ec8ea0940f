/*
 * Collects registration details in a form, validates them, and posts them with an optional profile
 * image as a multipart request to one of two endpoints. onCreateView binds the views and reads the
 * account type from the fragment arguments. It also reads a stored flag that marks a Facebook
 * registration, in which case name and email are prefilled and the password boxes are hidden.
 * onSignUp runs doValidate, fills hashMapValues and imageArray, and picks the regular or Facebook
 * async task. A reply whose success code is 1 stores the login state and user, finishes the
 * activity and opens HomeActivity, while onPickImage sets the imagePath that onSignUp later reads.
 */
package com.midatix.ui.fragments.startup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.midatix.Async.FacebookSignupMultipart;
import com.midatix.Async.SignupMultipartAsync;
import com.midatix.Util.CircleTransform;
import com.midatix.Util.DataToPref;
import com.midatix.Util.LocationService;
import com.midatix.Util.NetworkStatus;
import com.midatix.Util.Validator;
import com.midatix.Utils.DebugLog;
import com.midatix.earthmoving.R;
import com.midatix.gcm.GCMComplateListenet;
import com.midatix.gcm.GCMSettings;
import com.midatix.model.FacebookData;
import com.midatix.model.ws.registrationModule.RegistrationExample;
import com.midatix.service.SuperAsync;
import com.midatix.ui.abstraction.Validation;
import com.midatix.ui.activity.HomeActivity;
import com.midatix.ui.dialogs.ImageChooserDialog;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.AbstractFragment.BaseFragment;
import com.midatix.ui.fragments.listener.ImageChooserListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SignUp extends BaseFragment implements Validation {

    /**
     * Endpoint for a regular sign-up, used whenever callServiceFlag is not "true".
     */
    private String url = "https://app-backend.example/ws_v2/signup.php";

    /**
     * Endpoint used instead of url for a Facebook registration, which also carries an fbid field.
     */
    private String FBURL = "https://app-backend.example/ws_v2/fb_register.php";

    @Bind(R.id.textboxName)
    EditText textboxName;


    @Bind(R.id.textboxMailId)
    EditText textboxMailId;

    @Bind(R.id.textboxPassword)
    EditText textboxPassword;

    @Bind(R.id.textboxRePassword)
    EditText textboxRePassword;

    @Bind(R.id.textboxAddress)
    EditText textboxAddress;

    @Bind(R.id.textboxPhoneNo)
    EditText textboxPhoneNo;

    @Bind(R.id.textboxCity)
    EditText textboxCity;
    @Bind(R.id.textboxState)
    EditText textboxState;
    @Bind(R.id.textboxPostCode)
    EditText textboxPostCode;

    @Bind(R.id.imageViewProfilePic)
    ImageView imageViewProfilePic;

    private LocationService locationService;
    /**
     * Path of the chosen profile image; empty means nothing was picked, and the request then
     * carries no image.
     */
    private String imagePath = "";
    private String typeFlag = "";

    /**
     * Request fields kept across taps; each sign-up attempt overwrites the same keys before
     * sending.
     */
    HashMap<String, String> hashMapValues;

    /**
     * File paths uploaded under the profile_image part; cleared before each request, so it holds
     * at most one path.
     */
    ArrayList<String> imageArray;
    /**
     * The stored fromFB value, read once in onCreateView; onSignUp compares it to "true" again to
     * pick the endpoint, while isFB mirrors it for doValidate.
     */
    private String callServiceFlag;

    private ProgressDialog progressDialog;
    private boolean isFB;
    private FacebookData facebookData;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signup_scroll, container, false);
        ButterKnife.bind(this, view);
        hashMapValues = new HashMap<>();
        imageArray = new ArrayList<>();
        // One dialog instance is shown before each request and dismissed in every callback branch
        // below.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        locationService = new LocationService();
        // The service is initialised with the activity here, before onSignUp reads its latitude
        // and longitude.
        locationService.init(getActivity());
        // Calling getString here needs the fragment to have been given arguments, as SignUpMenu
        // does with keyFlag set to individual or commercial.
        String keyFlag = getArguments().getString("keyFlag");


        ///// check is FB SIGNUP
         callServiceFlag = DataToPref.getData(getActivity(),"fromFB");
         // Only the exact string "true" selects the Facebook path; any other stored value means a
         // regular sign-up.
         if (callServiceFlag.equals("true"))
         {
              isFB = true;
             // Prefills from the saved Facebook profile; the password boxes are hidden because
             // doValidate skips them when isFB is set.
             facebookData = DataToPref.getFacebookUser(getActivity());
             textboxName.setText(facebookData.getName());
             textboxMailId.setText(facebookData.getEmail());
             textboxPassword.setVisibility(View.GONE);
             textboxRePassword.setVisibility(View.GONE);
         }
        else
         {
             isFB=false;
         }

        // Example: keyFlag "commercial" and any unrecognised value both give C; a missing keyFlag
        // leaves typeFlag empty, so an empty type is sent.
        if (keyFlag != null) {
            if (keyFlag.equals("individual")) {
                DebugLog.e("FRAGMENT IS CALLED FOR INDIVIDUAL");
                typeFlag = "I";
            } else {
                DebugLog.e("FRAGMENT IS CALLED FOR COMMERCIAL");
                typeFlag = "C";
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void setActionBar(View view) {
        // hideTop is also called after image chooser results and in onActivityResult, and onStop
        // calls showTop to restore it.
        setTitle(R.string.signup);
        setBackButton(true);
        hideTop();
    }


    @OnClick(R.id.buttonSignUp)
    void onSignUp() {
        hideKeyboard();

        //handle all device flag
        if(NetworkStatus.getConnectivityStatus(getActivity()) != NetworkStatus.NOT_CONNECTED)
        {
            // Push registration is attempted whenever there is a connection, even if validation
            // below then fails; the listener stores the id it receives as deviceID.
            final GCMSettings mSettings = new GCMSettings(getActivity(), "YOUR_GCM_SENDER_ID", new GCMComplateListenet<String>() {
                @Override
                public void onRegisterIdGetFromGCM(String id) {
                    DebugLog.e("DEVICE ID IS :::::::::::::: "+id);
                    DataToPref.setData(getActivity(),"deviceID",id);
                }
            });

            // onSignUp carries straight on after this call and does not wait for the listener
            // before building the request.
            mSettings.checkPlayservices();

        }


        if (doValidate()) {
            progressDialog.show();
            // Appending "" turns the numeric coordinates and the device id into strings; for
            // example, a latitude of 12.5 becomes "12.5", and a null value would become "null".
            hashMapValues.put("name", textboxName.getText().toString() + "");
            hashMapValues.put("email", textboxMailId.getText().toString() + "");
            hashMapValues.put("password", textboxPassword.getText().toString() + "");
            hashMapValues.put("lat", locationService.getLatitude() + "");
            hashMapValues.put("longg", locationService.getLongitude() + "");
            hashMapValues.put("device_id", getDeviceID() + "");
            hashMapValues.put("device_type", "A");
            hashMapValues.put("type", typeFlag + "");
            hashMapValues.put("phoneno", textboxPhoneNo.getText().toString() + "");
            // The form binds no gender field, so gender is always sent empty.
            hashMapValues.put("gender", "");
            hashMapValues.put("address", textboxAddress.getText().toString() + "");
            hashMapValues.put("city", textboxCity.getText().toString() + "");
            hashMapValues.put("state", textboxState.getText().toString() + "");
            hashMapValues.put("postcode", textboxPostCode.getText().toString() + "");

            // Cleared first so that a repeated tap does not send the previously added path a
            // second time.
            imageArray.clear();
            // The second condition repeats the first: any non-empty path counts as a picked image
            // and is made absolute before upload.
            if (!"".equals(imagePath)&&imagePath.length()>=1) {
                String path = new File(imagePath).getAbsolutePath();
                DebugLog.e("IMAGE IS ADDED BY USER INTERACTION ::::  "+path);
                imageArray.add(path);
            } else {
                Drawable  imagePlaceHolder = getActivity().getResources().getDrawable(R.drawable.signup_default);

                DebugLog.e("IMAGE IS ADDED BY DEFAULT  ::::  "+imagePlaceHolder);

            }

            // Shared by the callbacks below, which run after onSignUp has already returned.
            final MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());

            if(!callServiceFlag.equals("true"))
            {
                // call for simple sign up

                new SignupMultipartAsync(url, hashMapValues, "profile_image", imageArray, "image/*", new SuperAsync.onTaskComplate<String>() {
                    @Override
                    public void onSuccess(String mObject) {
                        try {
                            DebugLog.e("SIGNUP DONE VALUES ARE ::::::: " + mObject.toString());


                            // A malformed body, or a reply without a success field, throws here or
                            // at the equals call and falls into the catch, which reports a bad
                            // response.
                            RegistrationExample registrationExamplePojo = new Gson().fromJson(mObject.toString(), RegistrationExample.class);
                            DebugLog.e("SIGNUP REGISTRATION VALUES ARE  ::::::: " + registrationExamplePojo.toString());


                            // Only a success code of "1" counts; any other code shows the server's
                            // own msg text in the dialog.
                            if (registrationExamplePojo.getSucess().equals("1")) {
                                DataToPref.setData(getActivity(), "loginDone", "true");

                                DataToPref.setData(getActivity(),"isPush","" + registrationExamplePojo.getData().getIsPush());

                                DataToPref.setUser(getActivity(), registrationExamplePojo.getData().toString());
                                // The hosting activity is finished so that going back from
                                // HomeActivity does not return to the sign-up screens.
                                getActivity().finish();
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                startActivity(intent);
                            } else {
                                messageDialog.show("" + registrationExamplePojo.getMsg());
                            }
                            // Dismissed after both branches; if parsing throws, the catch
                            // dismisses it instead.
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            messageDialog.show("Bad response from server");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                        DebugLog.e("SIGNUP EXCEPTION IS  ::::::: "+e.toString());

                        progressDialog.dismiss();
                        messageDialog.show("Bad response from server");
                    }
                });
            }else
            {
                // call for facebook signup
                hashMapValues.put("fbid",""+facebookData.getId());
                // Same request as the regular sign-up, but sent to FBURL with the fbid from the
                // stored Facebook profile added to the fields.
                new FacebookSignupMultipart(FBURL, hashMapValues, "profile_image", imageArray, "image/*", new SuperAsync.onTaskComplate<String>() {
                    @Override
                    public void onSuccess(String mObject) {
                        try {
                            // Here the dialog is dismissed before parsing, so the dismiss in the
                            // catch repeats it.
                            progressDialog.dismiss();
                            DebugLog.e("SIGNUP DONE VALUES ARE ::::::: " + mObject.toString());
                            RegistrationExample registrationExamplePojo = new Gson().fromJson(mObject.toString(), RegistrationExample.class);
                            DebugLog.e("SIGNUP REGISTRATION VALUES ARE  ::::::: " + registrationExamplePojo.toString());
                            if (registrationExamplePojo.getSucess().equals("1")) {
                                DataToPref.setData(getActivity(), "loginDone", "true");
                                DataToPref.setData(getActivity(),"isPush","" + registrationExamplePojo.getData().getIsPush());
                                DataToPref.setUser(getActivity(), registrationExamplePojo.getData().toString());
                                getActivity().finish();
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                startActivity(intent);
                            } else {
                                // This local dialog shadows the outer messageDialog, which the
                                // catch and onFailure still use.
                                MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());
                                messageDialog.show("" + registrationExamplePojo.getMsg());
                            }
                        } catch (Exception e) {

                            progressDialog.dismiss();

                            messageDialog.show("Bad response from server");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        progressDialog.dismiss();
                        DebugLog.e("SIGNUP EXCEPTION IS  ::::::: "+e.toString());
                        messageDialog.show("Bad response from server");

                    }
                });

            }
        }
    }

    @OnClick(R.id.imageViewProfilePic)
    void onPickImage() {
        hideKeyboard();
        ImageChooserDialog imageChooserDialog = new ImageChooserDialog();
        imageChooserDialog.setCallback(new ImageChooserListener() {
            @Override
            public void getResultFromCamera(String result) {

                Log.e(getClass().getName(), "::: result ::::" + result);
                hideTop();
                imagePath = result;
                Picasso.with(getActivity()).load(new File(result)).transform(new CircleTransform()).into(imageViewProfilePic);
            }

            @Override
            public void getResultFromGallery(String result) {

                Log.e(getClass().getName(), "::: result ::::" + result);
                hideTop();
                imagePath = result;
                Picasso.with(getActivity()).load(new File(result)).transform(new CircleTransform()).into(imageViewProfilePic);
            }

            @Override
            public void nothingSet() {
                hideTop();
                imagePath = "";
                Log.e(getClass().getName(), "::: result  nothing::::");

            }
        });
        imageChooserDialog.show(getActivity().getSupportFragmentManager(), "imageCHooser");

    }

    @Override
    public void onStop() {
        super.onStop();
        showTop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        hideTop();

    }


    @Override
    public boolean doValidate() {
        MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());

       // A name needs at least two characters: "A" fails and "Al" passes.
       if (Validator.doValidate(textboxName, Validator.Type.EMPTY) || textboxName.getText().length() < 2) {
            messageDialog.show("Please enter valid name");
        } else if (!Validator.doValidate(textboxMailId, Validator.Type.EMAIL)) {
            messageDialog.show("Please enter valid email ID");
        } else if(!isFB){

            // A regular sign-up checks the password, its repeat and their match before the contact
            // fields; the Facebook branch below skips the hidden password boxes and checks only
            // the contact fields.
            if (Validator.doValidate(textboxPassword, Validator.Type.PASSWORD)) {
                messageDialog.show("Please enter minimum 3 character for password");
            } else if (Validator.doValidate(textboxRePassword, Validator.Type.PASSWORD)) {
                messageDialog.show("Please enter minimum 3 digit for re-enter password");
            } else if (!Validator.Match(textboxPassword, textboxRePassword)) {
                messageDialog.show("Password mismatch");
            }else if (Validator.doValidate(textboxPhoneNo, Validator.Type.EMPTY)) {
                messageDialog.show("Please enter phone number");
            } else if (Validator.doValidate(textboxPhoneNo, Validator.Type.PHONE_NO)) {
                messageDialog.show("Please enter valid phone number");
            } else if (textboxCity.getText().toString().length() == 0) {
                messageDialog.show("Please enter valid city");
            } else if (textboxState.getText().toString().length() == 0) {
                messageDialog.show("Please enter valid state");
            } else if (textboxPostCode.getText().toString().length() == 0) {
                messageDialog.show("Please enter valid post code");
            } else {
                return true;
            }

        }else {

           if (Validator.doValidate(textboxPhoneNo, Validator.Type.EMPTY)) {
               messageDialog.show("Please enter phone number");
           } else if (Validator.doValidate(textboxPhoneNo, Validator.Type.PHONE_NO)) {
               messageDialog.show("Please enter valid phone number");
           } else if (textboxCity.getText().toString().length() == 0) {
               messageDialog.show("Please enter valid city");
           } else if (textboxState.getText().toString().length() == 0) {
               messageDialog.show("Please enter valid state");
           } else if (textboxPostCode.getText().toString().length() == 0) {
               messageDialog.show("Please enter valid post code");
           } else {
               return true;
           }

       }
        // Reached after any failed check, once that check's message has been shown.
        return false;

    }
}
