/*
 * Asks for an email address and sends a forgotPassword request for it. OK validates the address,
 * posts it through ForgotPasswordAsync and shows the server's message. When that message closes,
 * onClose reports the email to the DialogResult and dismisses, but only if the reply's success
 * flag is "1". Cancel reports OnCancel and dismisses at once, and setListener must be called
 * first, since both outcomes call dialogResult without a null check.
 */
package com.midatix.ui.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.midatix.Async.ForgotPasswordAsync;
import com.midatix.Util.Validator;
import com.midatix.earthmoving.R;
import com.midatix.model.ws.passwordModule.Example;
import com.midatix.service.SuperAsync;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends DialogFragment implements MessageDialog.OnDialogAction {

    private Example example;

    DialogResult dialogResult;
    private MessageDialog messageDialog;
    private ProgressDialog progressDialog;
    String url = "https://backend.example/ws_v2/services.php";

    @Bind(R.id.buttonDialogCancel)
    TextView buttonCancel;

    @Bind(R.id.buttonDialogOk)
    TextView buttonOk;

    @Bind(R.id.textviewEmailId)
    EditText emailEditText;


    /**
     * Returns this so the call can be chained onto construction.
     */
    public ForgotPassword setListener(DialogResult dialogResult) {
        this.dialogResult = dialogResult;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.forgot_password, container, false);

        messageDialog = MessageDialog.getMessageDialog(getActivity());
        // Makes the message dialog report its close to onClose, which is where a successful reset
        // finishes.
        messageDialog.setOnDialogActionListener(this);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");

        // Must run before the listeners below, which use the bound views.
        ButterKnife.bind(this, view);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                if (Validator.doValidate(emailEditText, Validator.Type.EMAIL)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("method", "forgotPassword");
                        jsonObject.put("email", emailEditText.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    progressDialog.show();

                    new ForgotPasswordAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
                        @Override
                        public void onSuccess(String mObject) {
                            progressDialog.dismiss();
                            // Kept in example so onClose can check its success flag once the
                            // message is closed.
                            example = new Gson().fromJson(mObject, Example.class);
                            messageDialog.show("" + example.getMsg());
                        }

                        @Override
                        public void onFailure(Exception e) {
                            progressDialog.dismiss();
                            // On failure example keeps its previous value, so onClose acts only on
                            // an earlier reply.
                            messageDialog.show("Bad response from server");

                        }
                    });

                } else {
                    // Shown when Validator rejects the field as an email address.
                    MessageDialog.getMessageDialog(getActivity()).show("Please enter valid email ID");
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogResult.OnCancel();
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        // Until a reply has been parsed example is null and closing a message does nothing; a
        // reply whose flag is not "1" also leaves the dialog open for another try.
        if (example != null && example.getSucess().equals("1")) {
            dialogResult.OnOk(emailEditText.getText().toString());
            dismiss();
        }
    }

    /**
     * OnOk carries the address the reset was requested for.
     */
    public interface DialogResult {
        void OnOk(String email);

        void OnCancel();
    }
}
