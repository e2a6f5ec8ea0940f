/*
 * Shows a form for the current, new and confirmed passwords, checks it, and posts a ChangePassword
 * request as JSON to a fixed service URL. onOkClicked hides the keyboard, runs doValidate, builds
 * the request from the user id and both passwords, and starts ChangePasswordAsync with a callback.
 * That callback parses the reply with Gson into example and shows its message in messageDialog.
 * Closing that message dialog then calls onClose, which reports the outcome to DialogResult and
 * dismisses this dialog only when the reply's sucess field is "1".
 */
package com.midatix.ui.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.midatix.Async.ChangePasswordAsync;
import com.midatix.Util.Validator;
import com.midatix.earthmoving.R;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.service.SuperAsync;
import com.midatix.ui.abstraction.Validation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that changes the user's password. setListener must be called before OK or Cancel is
 * tapped, because registrationData supplies the user id for the request and the DialogResult hears
 * how it ended.
 */
public class ChangePassword extends DialogFragment implements Validation, MessageDialog.OnDialogAction {


    /**
     * OnOk receives the server's message after a successful change; OnCancel is called when Cancel
     * is tapped.
     */
    public interface DialogResult {

        void OnOk(String result);

        void OnCancel();

    }

    @Bind(R.id.textviewOldPassword)
    EditText textviewOldPassword;


    @Bind(R.id.editText6)
    EditText editTextPassword;
    @Bind(R.id.editText7)
    EditText editTextConfirmPassword;

    private DialogResult dialogResult;
    private View view;
    /**
     * The last parsed reply; it stays null until a request succeeds, and onClose reads it.
     */
    private com.midatix.model.ws.passwordModule.Example example;
    private MessageDialog messageDialog;
    /**
     * The endpoint that every change request is posted to.
     */
    private String url = "https://backend.example/ws_v2/services.php";
    private ProgressDialog progressDialog;
    private RegistrationParsing registrationData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is shown, so it is
        // done here, before the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_change_password, container, false);
        ButterKnife.bind(this, view);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        // This dialog registers itself as the listener, so closing any message shown through
        // messageDialog triggers onClose.
        messageDialog = MessageDialog.getMessageDialog(getActivity());
        messageDialog.setOnDialogActionListener(this);
        return view;
    }

    public ChangePassword setListener(RegistrationParsing registrationData, DialogResult dialogResult) {
        this.dialogResult = dialogResult;
        this.registrationData = registrationData;
        return this;
    }

    @OnClick(R.id.buttonDialogCancel)
    public void onCancelClicked() {
        dialogResult.OnCancel();
        getDialog().dismiss();
    }

    @OnClick(R.id.buttonDialogOk)
    public void onOkClicked() {
        // The keyboard is hidden first, so that the validation or result message is not covered by
        // it.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        if (doValidate()) {
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("method", "ChangePassword");
                // Appending "" turns the id into a string before it is put into the JSON.
                jsonObject.put("user_id", registrationData.getId() + "");
                jsonObject.put("oldpassword", textviewOldPassword.getText().toString());
                jsonObject.put("newpassword", editTextPassword.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The callbacks dismiss the progress dialog on both paths, so it never stays up after
            // the request ends.
            new ChangePasswordAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
                @Override
                public void onSuccess(String mObject) {
                    progressDialog.dismiss();
                    example = new Gson().fromJson(mObject, com.midatix.model.ws.passwordModule.Example.class);
                    // Appending "" means a reply with no message shows the text "null" rather than
                    // throwing.
                    messageDialog.show(example.getMsg() + "");
                }

                @Override
                public void onFailure(Exception e) {
                    progressDialog.dismiss();
                    // example keeps any earlier reply here, so it is not overwritten by a failure.
                    messageDialog.show("Bad response from server");
                }
            });
        }
    }

    @Override
    public boolean doValidate() {
        boolean isValid = false;
        MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());

        if (Validator.doValidate(textviewOldPassword, Validator.Type.PASSWORD)) {
            messageDialog.show("Please enter current password");
        } else if (Validator.doValidate(editTextPassword, Validator.Type.PASSWORD)) {
            messageDialog.show("Please enter minimum 3 character for password");
        } else if (!(editTextPassword.getText().toString().equals(editTextConfirmPassword.getText().toString()))) {
            messageDialog.show("New password mismatch");
        } else
            isValid = true;

        return isValid;
    }

    /**
     * Nothing needs to happen when the message dialog opens.
     */
    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        // On any other reply the dialog stays open, so the user can correct the input and tap OK
        // again.
        if (example != null && example.getSucess().equals("1")) {
            dialogResult.OnOk(example.getMsg());
            getDialog().dismiss();
        }
    }
}
