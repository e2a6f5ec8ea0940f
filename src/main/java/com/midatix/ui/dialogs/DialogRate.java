/*
 * Shows the existing reviews for one listing and lets the user post a comment with a star rating
 * for it. The arguments pick the mode: a serialized Example under "class" means a buy/sell listing
 * whose reviews are already in hand, while an "id" string means a cleanfill listing whose reviews
 * are fetched from the service when the view is created. onClickOk validates the comment, posts a
 * GiveReviewRatings request through JsonAsync and shows the server's message in a MessageDialog
 * whose close calls back into onClose. A parsed reply sets isTerminate, so closing that message
 * dismisses this dialog, and onDetach then hands the reply to the DialogCancleListener when it
 * reports success.
 */
package com.midatix.ui.dialogs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.midatix.Async.JsonAsync;
import com.midatix.Utils.DebugLog;
import com.midatix.earthmoving.R;
import com.midatix.model.ws.detailAdvertisementBuy.Example;
import com.midatix.model.ws.detailAdvertisementBuy.Review;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.service.SuperAsync;
import com.midatix.ui.abstraction.Validation;
import com.midatix.ui.adapter.CommentAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogRate extends DialogFragment implements Validation, MessageDialog.OnDialogAction {
    /**
     * Set from the arguments in onCreateView; decides whether the review is sent with buysell_id
     * or cleanfill_id.
     */
    public boolean isBuySell;
    /**
     * Set in onCreateView below API 21; picks which of the two rating bars the submitted rating is
     * read from.
     */
    public boolean isPreLollipop;

    /**
     * Blocks a second submit while a post is in flight; cleared by both callbacks.
     */
    private boolean isRequestRunning;
    /**
     * True only after a submit reply was parsed; gates both onClose dismissing this dialog and
     * onDetach notifying the callback.
     */
    private boolean isTerminate;
    /**
     * Starts as the listing passed in and is replaced by each parsed server reply, so later reads
     * see the most recent response.
     */
    private Example example;
    private ProgressDialog progressDialog;
    RegistrationParsing registrationParsing;

    CommentAdapter commentAdapter;
    List<Review> comments;
    private String url = "https://backend.example/ws_v2/services.php";
    private String cleanFillID = "";

    @Bind(R.id.ratingBar4)
    RatingBar ratingBarControl;

    @Bind(R.id.listViewComment)
    ListView commentListView;

    @Bind(R.id.view21)
    EditText editTextComment;

    @Bind(R.id.ratingBarLollipop)
    RatingBar ratingBarLollipop;

    @OnClick(R.id.commentButtonOk)
    void onClickOk() {
        // Hides the keyboard before any message can appear over it.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        final MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());
        // Registers this dialog so closing the message reaches onClose below.
        messageDialog.setOnDialogActionListener(this);

        if (doValidate()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("method", "GiveReviewRatings");
                jsonObject.put("user_id", "" + registrationParsing.getId());
                // Concatenating with "" turns the editable text into its plain string.
                jsonObject.put("comment", "" + editTextComment.getText());

                if (isPreLollipop) {
                    // The float rating is sent as text, e.g. 3.5 stars gives "3.5" and 4 stars
                    // gives "4.0".
                    jsonObject.put("ratings", "" + ratingBarControl.getRating());
                } else
                    jsonObject.put("ratings", "" + ratingBarLollipop.getRating());


                if (isBuySell) {
                    jsonObject.put("buysell_id", "" + example.getData().getId());
                } else {
                    jsonObject.put("cleanfill_id", "" + cleanFillID);
                }


            } catch (Exception e) {
                // A failure while filling the object is only printed; the request below still goes
                // out with whatever keys were added before it.
                e.printStackTrace();
            }

            // If a post is already running, the click is silently ignored after validation.
            if (!isRequestRunning) {
                isRequestRunning = true;
                progressDialog.show();

                new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
                    @Override
                    public void onSuccess(String mObject) {
                        // Set before parsing so a good reply lets the message close dismiss this
                        // dialog; reset below if parsing fails.
                        isTerminate = true;
                        isRequestRunning = false;
                        progressDialog.dismiss();
                        try {

                            // The reply replaces the listing in example, which onDetach later
                            // checks for success and passes on.
                            example = new Gson().fromJson(mObject, Example.class);
                            DebugLog.e("MESSAGE LOG IS :::::::::::::: " + example.toString());
                            messageDialog.show("" + example.getMsg());
                        } catch (Exception e) {
                            isTerminate = false;
                            // The reply may arrive after the fragment is detached, when
                            // getActivity() returns null, so the message is skipped then.
                            if (getActivity() != null) {
                                messageDialog.show("Bad response from server");
                            }
                        }

                    }

                    // A failed post leaves isTerminate unchanged, so the dialog stays open for
                    // another try.
                    @Override
                    public void onFailure(Exception e) {
                        progressDialog.dismiss();
                        isRequestRunning = false;
                        if (getActivity() != null) {
                            messageDialog.show("Bad response from server");
                        }
                    }
                });

            }
        }
    }

    @Nullable
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why
        // this comes before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_rate, container, false);
        // Binding sets the @Bind fields and the @OnClick listeners, so it must precede every use
        // of those fields below.
        ButterKnife.bind(this, view);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        editTextComment.setBackgroundResource(R.drawable.curved_multiline_view);

        if (getArguments() != null) {

            if (getArguments().getSerializable("class") != null) {
                isBuySell = true;
                example = (Example) getArguments().getSerializable("class");

                // The adapter is only set when the passed listing carries at least one review;
                // otherwise the list stays empty.
                if (example != null && example.getData() != null && (example.getData().getReviews() != null && example.getData().getReviews().size() != 0)) {
                    comments = example.getData().getReviews();
                    commentAdapter = new CommentAdapter(getActivity(), comments);
                    commentListView.setAdapter(commentAdapter);
                }
            } else if (getArguments().getString("id") != null) {
                isBuySell = false;
                cleanFillID = getArguments().getString("id");
                final MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("method", "GetCleanfillReviewRatings");
                    jsonObject.put("cleanfill_id", cleanFillID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                progressDialog.show();
                // Fetches this cleanfill listing's reviews; the reply fills the comment list and
                // is kept in example.
                new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
                    @Override
                    public void onSuccess(String mObject) {
                        // A loaded review list is not a submitted review, so isTerminate stays
                        // false and closing a message will not dismiss the dialog.
                        isTerminate = false;
                        isRequestRunning = false;
                        progressDialog.dismiss();
                        try {
                            example = new Gson().fromJson(mObject, Example.class);
                            comments = example.getData().getReviews();
                            commentAdapter = new CommentAdapter(getActivity(), comments);
                            commentListView.setAdapter(commentAdapter);

                            DebugLog.e("MESSAGE LOG IS :::::::::::::: " + example.toString());
                        } catch (Exception e) {
                            isTerminate = false;
                            if (getActivity() != null) {
                                messageDialog.show("Bad response from server");
                            }
                        }
                    }

                    // A failed load shows no message and leaves the list empty.
                    @Override
                    public void onFailure(Exception e) {
                        progressDialog.dismiss();
                        isRequestRunning = false;
                    }
                });
            }

        }

        // Below API 21 the plain rating bar is shown; from API 21 the tinted one is, and
        // isPreLollipop records which one onClickOk reads.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isPreLollipop = true;
            ratingBarLollipop.setVisibility(View.GONE);
            ratingBarControl.setVisibility(View.VISIBLE);
        } else {
            ratingBarLollipop.setVisibility(View.VISIBLE);
            ratingBarControl.setVisibility(View.GONE);

            try {
                // A RatingBar's progress drawable layers are background (0), secondary progress
                // (1) and progress (2); filled and partial stars turn yellow and empty stars the
                // primary green. If the drawable is not a LayerDrawable the cast fails and the
                // default colours stay.
                LayerDrawable stars = (LayerDrawable) ratingBarLollipop.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.PrimaryGreen), PorterDuff.Mode.SRC_ATOP);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return view;
    }

    @OnClick(R.id.imageClose)
    public void onCloseClicked() {
        getDialog().dismiss();
    }

    @Override
    public void onDetach() {
        // Only a parsed reply whose success flag is "1" is handed to the listener; loading reviews
        // alone never notifies it.
        if (getCallback() != null && isTerminate && example.getSucess().equals("1")) {
            getCallback().onCancleDialog(example);
        }

        DebugLog.e(":::::::::::::::: DIALOG MESSAGE IS DESTROYED ::::::::::::");
        super.onDetach();
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        // Called when the message dialog closes; validation and load messages leave isTerminate
        // false, so only a submit reply closes this dialog.
        if (isTerminate) {
            dismiss();
        }
    }

    @Override
    public boolean doValidate() {
        boolean isValid = true;
        MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());
        // Only empty text fails; a single space has length 1 and passes.
        if (editTextComment.getText().toString().length() < 1) {
            isValid = false;
            messageDialog.show("Please enter comment");
        }
        return isValid;
    }

    /**
     * Receives the server reply of a successful review submit.
     */
    public interface DialogCancleListener {
        void onCancleDialog(Example example);
    }

    private DialogCancleListener callback;

    public DialogCancleListener getCallback() {
        return callback;
    }

    public void setCallback(DialogCancleListener callback) {
        this.callback = callback;
    }

    /**
     * Supplies the registered user whose id is sent as user_id; set it before OK is pressed.
     */
    public void setListener(RegistrationParsing registrationParsing) {
        this.registrationParsing = registrationParsing;
    }
}
