/*
 * Lets the signed-in user edit their profile. onCreateView binds the layout, fills the edit texts
 * and avatar from the stored user, and sets up a progress dialog and a location source. Tapping
 * the avatar opens a chooser whose result sets imagePath and shows a preview. Tapping save runs
 * doValidate, then sends the form, the stored id, email and type, the current coordinates and any
 * chosen image through UpdateProfileAsync. A reply whose success code is "1" rewrites the stored
 * user. The reply message is shown in a MessageDialog, and its close callback, onClose, leaves the
 * screen only after such a success.
 */
package com.midatix.ui.fragments.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.midatix.Async.UpdateProfileAsync;
import com.midatix.Util.CircleTransform;
import com.midatix.Util.DataToPref;
import com.midatix.Util.LocationService;
import com.midatix.Util.Validator;
import com.midatix.Utils.DebugLog;
import com.midatix.earthmoving.R;
import com.midatix.model.ws.registrationModule.RegistrationExample;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.service.SuperAsync;
import com.midatix.ui.abstraction.Validation;
import com.midatix.ui.dialogs.ImageChooserDialog;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.listener.ImageChooserListener;
import com.midatix.ui.fragments.main.child.BaseChild;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements Validation for the form check, and MessageDialog.OnDialogAction so it learns when the
 * result dialog is closed.
 */
public class ProfileUpdate extends BaseChild implements Validation, MessageDialog.OnDialogAction {
    @Bind(R.id.buttonBack)
    ImageView imageViewBack;
    @Bind(R.id.buttonMenu)
    ImageView imageViewMenu;
    @Bind(R.id.topbar_title)
    TextView textViewTitle;
    @Bind(R.id.buttonSaveTitle)
    TextView textViewSave;
    @Bind(R.id.imageView11)
    ImageView imageViewUser;
    @Bind(R.id.editText)
    EditText editTextName;
    @Bind(R.id.editText2)
    EditText editTextAddress;
    @Bind(R.id.editText3)
    EditText editTextCity;
    @Bind(R.id.editText4)
    EditText editTextPostCode;
    @Bind(R.id.editText5)
    EditText editTextState;
    @Bind(R.id.editText6)
    EditText editTextPhoneNo;
    /**
     * Cleared at the start of each save, so it holds at most one path: the latest chosen image.
     */
    ArrayList<String> imageArray;
    /**
     * Created once per view and reused across saves. Every key is put again on each save, so
     * values from an earlier attempt are overwritten rather than kept.
     */
    HashMap<String, String> hashMapValues;
    /**
     * Last parsed server reply. onClose reads its success flag to decide whether to go back, and
     * it stays null until a reply has parsed.
     */
    private RegistrationExample registrationExamplePojo;
    private RegistrationParsing registrationDataPrefrence;
    /**
     * Empty means no new image. The chooser callbacks set it, and nothingSet clears it.
     */
    private String imagePath = "";
    private ProgressDialog progressDialog;
    /**
     * Initialised with the activity in onCreateView; its latitude and longitude are read only when
     * saving.
     */
    private LocationService locationService;
    private String url = "https://backend.example/ws_v2/update_profile.php";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.profile_update, container, false);
        ButterKnife.bind(this, view);
        textViewTitle.setText("PROFILE");
        imageViewMenu.setVisibility(View.GONE);
        textViewSave.setVisibility(View.VISIBLE);
        imageArray = new ArrayList<>();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        locationService = new LocationService();
        locationService.init(getActivity());
        // The stored user is read once here, and onSaveClicked reuses this snapshot for the id,
        // email and type.
        registrationDataPrefrence = toGetCurrentUser();

        // Only a non-null, non-empty URL is loaded, otherwise the layout's own image stays.
        // Picasso shows signup_default while loading and crops the result round.
        if (registrationDataPrefrence.getProfileImage() != null && registrationDataPrefrence.getProfileImage().length() >= 1) {
            Picasso.with(getActivity()).load(registrationDataPrefrence.getProfileImage()).placeholder(R.drawable.signup_default).transform(new CircleTransform()).into(imageViewUser);
        }
        hashMapValues = new HashMap<>();
        DebugLog.e("PROFILE IMAGE IS ::::::: " + registrationDataPrefrence.getProfileImage());

        // Fields are prefilled from the snapshot, so saving without edits resends the stored
        // values.
        editTextName.setText(registrationDataPrefrence.getName());
        editTextPhoneNo.setText(registrationDataPrefrence.getPhoneno());
        editTextAddress.setText(registrationDataPrefrence.getAddress());
        editTextCity.setText(registrationDataPrefrence.getCity());
        editTextPostCode.setText(registrationDataPrefrence.getPostcode());
        editTextState.setText(registrationDataPrefrence.getState());
        return view;
    }

    @OnClick(R.id.buttonBack)
    public void onBackPressed(){
        // Skipped when the fragment is detached, since removing the child needs the hosting
        // activity.
        if(getActivity()!=null){
            toRemoveCurrentChild();
        }
    }

    @OnClick(R.id.buttonSaveTitle)
    public void onSaveClicked(){
        // Registering this fragment as listener means that closing the result dialog calls
        // onClose, which navigates back after a successful save.
        final MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());
        messageDialog.setOnDialogActionListener(this);
        // doValidate shows its own message when it fails, so nothing more happens here when it
        // returns false.
        if(doValidate()){
            progressDialog.show();
            // Most values are built as "" + value, which turns a null object into the text "null".
            // The user id is instead converted with toString directly.
            hashMapValues.put("user_id",registrationDataPrefrence.getId().toString());
            hashMapValues.put("name",""+editTextName.getText().toString());
            hashMapValues.put("email",""+registrationDataPrefrence.getEmail().toString());
            // The coordinates are whatever the location service holds at the moment save is
            // tapped.
            hashMapValues.put("lat",""+locationService.getLatitude());
            hashMapValues.put("longg",""+locationService.getLongitude());
            hashMapValues.put("device_id",""+getDeviceID());
            hashMapValues.put("device_type","A");
            hashMapValues.put("type",""+registrationDataPrefrence.getType());
            hashMapValues.put("phoneno",""+editTextPhoneNo.getText().toString());
            // Gender is always sent as an empty string.
            hashMapValues.put("gender","");
            hashMapValues.put("address",""+editTextAddress.getText().toString());
            hashMapValues.put("city",""+editTextCity.getText().toString());
            hashMapValues.put("state",""+editTextState.getText().toString());
            hashMapValues.put("postcode",""+editTextPostCode.getText().toString());
            // Cleared first so that a repeated save does not send an earlier path twice.
            imageArray.clear();
            // An image is attached only when the chooser supplied a path during this view's
            // lifetime; otherwise the list stays empty.
            if(!"".equals(imagePath) && imagePath.length()>=1) {
                String path = new File(imagePath).getAbsolutePath();
                DebugLog.e("IMAGE IS ADDED BY USER INTERACTION ::::  " + path);
                imageArray.add(path);
            }
            new UpdateProfileAsync(url, hashMapValues, "profile_image", imageArray, "image/*", new SuperAsync.onTaskComplate<String>() {
                @Override
                public void onSuccess(String mObject) {
                    // Any exception while parsing or reading the reply, such as malformed JSON or
                    // a missing field, lands in the catch and shows the same message as a failed
                    // request.
                    try {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        registrationExamplePojo = gson.fromJson(mObject.toString(), RegistrationExample.class);
                        DebugLog.e("SIGNUP REGISTRATION VALUES ARE  ::::::: " + registrationExamplePojo.toString());
                        // Only a sucess value of "1" replaces the stored user with the returned
                        // data. The server's msg is shown either way: for example, a reply with
                        // sucess "0" shows its msg and leaves the stored user unchanged.
                        if (registrationExamplePojo.getSucess().equals("1")) {
                            DataToPref.setUser(getActivity(), registrationExamplePojo.getData().toString());
                        }
                        messageDialog.show("" + registrationExamplePojo.getMsg());
                    }catch(Exception e){
                        progressDialog.dismiss();
                        messageDialog.show("Bad response from server");
                    }
                }
                @Override
                public void onFailure(Exception e) {
                // The progress dialog is dismissed on each outcome, whether success, parse error
                // or failure.
                progressDialog.dismiss();
                    messageDialog.show("Bad response from server");
                }
            });
        }
    }

    @OnClick(R.id.imageView11)
    public void onUserIconClicked(){
        hideKeyboard();
        ImageChooserDialog imageChooserDialog = new ImageChooserDialog();
        imageChooserDialog.setCallback(new ImageChooserListener() {
            @Override
            public void getResultFromCamera(String result) {
                Log.e(getClass().getName(),"::: result ::::"+result);
                // The path is stored for the next save and shown at once as a round preview. The
                // file is not sent until save is tapped.
                imagePath = result;
                Picasso.with(getActivity()).load(new File(result)).transform(new CircleTransform()).into(imageViewUser);
            }
            @Override
            public void getResultFromGallery(String result) {
                Log.e(getClass().getName(), "::: result ::::" + result);
                imagePath = result;
                Picasso.with(getActivity()).load(new File(result)).transform(new CircleTransform()).into(imageViewUser);
            }
            @Override
            public void nothingSet() {
                // Clearing the path means the next save sends no image, although the preview shown
                // earlier is not reset.
                imagePath = "";
                Log.e(getClass().getName(), "::: result  nothing::::");
            }
        });
        imageChooserDialog.show(getActivity().getSupportFragmentManager(), "imageCHooser");
    }


    @Override
    public void onOpen() {

    }
    @Override
    public void onClose() {
        // getSucess is compared with the constant first, so a null flag counts as not successful.
        // The screen stays open when no reply has parsed yet or the last reply failed.
        if(registrationExamplePojo!=null && "1".equals(registrationExamplePojo.getSucess())){
            onBackPressed();
        }
    }
    @Override
    public boolean doValidate() {
        hideKeyboard();
        final MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());
        // The checks run in the order name, phone, city, postcode, state and stop at the first
        // failure, so only one message shows. A true result from Validator.doValidate counts as
        // invalid. The address field is not checked.
        if (Validator.doValidate(editTextName, Validator.Type.EMPTY))
            messageDialog.show("Please enter valid name");
        else if (Validator.doValidate(editTextPhoneNo, Validator.Type.PHONE_NO))
            messageDialog.show("Please enter valid phone number");
        else if (editTextCity.getText().toString().length() == 0)
            messageDialog.show("Please enter valid city name");
        else if (editTextPostCode.getText().toString().length() == 0)
            messageDialog.show("Please enter valid postcode");
        else if (editTextState.getText().toString().length() == 0)
            messageDialog.show("Please enter valid state name");
        else
            return true;
        // Reached only after one of the messages above has been shown.
        return false;
    }


}
