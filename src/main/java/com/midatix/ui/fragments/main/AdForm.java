/*
 * Drives one ad screen that posts, edits or displays a single advertisement; the subclass
 * constructor fixes the kind's request values and whether a date-and-reason pair or a per_mthree
 * field is shown. onCreateView binds the views, reads the arguments and picks a mode.
 * onPostClicked validates, sends the fields as a multipart request and stores the reply in
 * exampleCommon. When that reply's message dialog closes, onClose either leaves the screen or
 * starts an in-app purchase, whose success runs buyAdvertise and then onPostClicked again. Every
 * network call goes through ServerReply, which closes the shared progress dialog and drops replies
 * that arrive after the fragment is detached.
 */
package com.midatix.ui.fragments.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.midatix.Async.JsonAsync;
import com.midatix.Async.MultipartAsync;
import com.midatix.Util.LocationService;
import com.midatix.Util.Validator;
import com.midatix.earthmoving.R;
import com.midatix.model.NotificationPojo;
import com.midatix.model.ws.addAdvertisement.ExampleCommon;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.model.ws.searchAdvertisement.SearchDatum;
import com.midatix.model.ws.searchAdvertisement.SearchExample;
import com.midatix.service.SuperAsync;
import com.midatix.ui.abstraction.Validation;
import com.midatix.ui.activity.HomeActivity;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.listener.InappListener;
import com.midatix.ui.fragments.main.child.BaseChild;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shared clean-fill / supply / disposal ad form (layout post_ad). The arguments choose the mode:
 * none posts a new ad; "key"="update" with "classDatum" edits one's own ad; "key"="information" with
 * "classInfo" shows an ad read-only; "key"="notification" with "class" loads the pushed ad
 * (CleanfillSingleProduct) and shows it read-only. Subclasses only name their kind.
 */
public abstract class AdForm extends BaseChild implements Validation, MessageDialog.OnDialogAction {
    /**
     * Create and edit use different endpoints, chosen in onPostClicked by whether datum is set;
     * the services endpoint takes JSON naming a method.
     */
    private static final String URL_CREATE = "https://api.example/ws_v2/cleanfill_createadd.php";
    private static final String URL_EDIT = "https://api.example/ws_v2/cleanfill_edit.php";
    private static final String URL_SERVICES = "https://api.example/ws_v2/services.php";

    @Bind(R.id.buttonBack) ImageView imageViewBack;
    @Bind(R.id.buttonMenu) ImageView imageViewMenu;
    @Bind(R.id.topbar_title) TextView textViewTitle;
    @Bind(R.id.adTitle) EditText editTextTitle;
    @Bind(R.id.adContactName) EditText editTextContactName;
    @Bind(R.id.adContactPhone) EditText editTextContactPhone;
    @Bind(R.id.adSiteAddress) EditText editTextSiteAddress;
    @Bind(R.id.adCity) EditText editTextCity;
    @Bind(R.id.adIsSuburb) CheckBox checkBoxSuburb;
    @Bind(R.id.adEstimatedAmount) EditText editTextEstimatedAmount;
    @Bind(R.id.adPerMthreeGroup) LinearLayout groupPerMthree;
    @Bind(R.id.adPerMthree) EditText editTextPerMthree;
    @Bind(R.id.adDateGroup) LinearLayout groupDate;
    @Bind(R.id.adDateLabel) TextView textViewDateLabel;
    @Bind(R.id.adDate) EditText editTextDate;
    @Bind(R.id.adReasonLabel) TextView textViewReasonLabel;
    @Bind(R.id.adReason) EditText editTextReason;
    @Bind(R.id.adIsContaminant) CheckBox checkBoxContaminant;
    @Bind(R.id.adPerContaminant) EditText editTextPerContaminant;
    @Bind(R.id.adTypeOfContaminant) EditText editTextTypeOfContaminant;
    @Bind(R.id.adContaminantDetail) EditText editTextContaminantDetail;
    @Bind(R.id.adIsCall) CheckBox checkBoxCall;
    @Bind(R.id.buttonPostAd) TextView textViewPost;

    /**
     * Fixed per kind by the subclass: userType and addDesire go out as user_type and add_desire,
     * flg is handed to the follow-up service calls after a successful post or edit, and kindTitle
     * fills the top bar unless update mode replaces it.
     */
    private final String userType;
    private final String addDesire;
    private final String flg;
    private final String kindTitle;
    /** "excavation" (I have), "need" (I need) or null (supply, disposal: no date and reason). */
    private final String datePrefix;
    /** In-app code and advertisement_type bought when a commercial user has no credit; null = free kind. */
    private final String inappCode;
    private final String advertisementType;

    /**
     * Set in onCreateView; its id is sent as user_id, and its type decides in onClose whether a
     * purchase may be offered.
     */
    private RegistrationParsing registrationParsing;
    private LocationService locationService;
    private ProgressDialog progressDialog;
    /** The ad being edited; null unless in update mode. */
    private SearchDatum datum;
    /** The reply of the last post or edit, acted on when its message closes. */
    private ExampleCommon exampleCommon;

    protected AdForm(String userType, String addDesire, String flg, String kindTitle, String datePrefix,
                     String inappCode, String advertisementType) {
        this.userType = userType;
        this.addDesire = addDesire;
        this.flg = flg;
        this.kindTitle = kindTitle;
        this.datePrefix = datePrefix;
        this.inappCode = inappCode;
        this.advertisementType = advertisementType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_ad, container, false);
        ButterKnife.bind(this, view);
        imageViewMenu.setVisibility(View.GONE);
        textViewTitle.setText(kindTitle);
        registrationParsing = toGetCurrentUser();
        locationService = new LocationService();
        locationService.init(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // Back and outside touches cannot dismiss it, so it stays until a ServerReply callback
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setCanceledOnTouchOutside(false);

        // A null prefix (supply, disposal) shows per_mthree and hides the date group, and a prefix
        // does the reverse; the same test later decides which fields are posted and validated.
        groupPerMthree.setVisibility(datePrefix == null ? View.VISIBLE : View.GONE);
        groupDate.setVisibility(datePrefix == null ? View.GONE : View.VISIBLE);
        if (datePrefix != null) {
            // Capitalises the first letter, so excavation gives the labels Excavation date and
            // Excavation reason; the prefix must not be empty.
            String label = Character.toUpperCase(datePrefix.charAt(0)) + datePrefix.substring(1);
            textViewDateLabel.setText(label + " date");
            textViewReasonLabel.setText(label + " reason");
        }

        Bundle arguments = getArguments();
        // With no arguments, key stays null and no branch matches, leaving an empty form for a new
        // post; each equals check runs first, so arguments is non-null whenever its serializable
        // extra is read.
        String key = arguments == null ? null : arguments.getString("key");
        if ("update".equals(key) && arguments.getSerializable("classDatum") != null) {
            datum = (SearchDatum) arguments.getSerializable("classDatum");
            textViewTitle.setText("UPDATE AD");
            textViewPost.setText("Update Advertisement");
            // Only this branch sets datum, which later selects the edit endpoint and adds
            // cleanfill_id.
            fillForm(datum);
        } else if ("information".equals(key) && arguments.getSerializable("classInfo") != null) {
            fillForm((SearchDatum) arguments.getSerializable("classInfo"));
            setReadOnly();
        } else if ("notification".equals(key) && arguments.getSerializable("class") != null) {
            // The form is made read-only before the request starts, so the fields are already
            // disabled when the reply fills them.
            setReadOnly();
            loadNotifiedAd((NotificationPojo) arguments.getSerializable("class"));
        }
        return view;
    }

    private void fillForm(SearchDatum ad) {
        editTextTitle.setText(ad.getTitle());
        editTextContactName.setText(ad.getContactName());
        editTextContactPhone.setText(ad.getContactPhone());
        editTextSiteAddress.setText(ad.getSiteAddress());
        editTextCity.setText(ad.getCity());
        // A flag counts as set only when it is exactly "1"; null or any other value leaves the box
        // unchecked.
        checkBoxSuburb.setChecked("1".equals(ad.getIsSuburb()));
        editTextEstimatedAmount.setText(ad.getEstimatedAmount());
        editTextPerMthree.setText(ad.getPerMthree());
        checkBoxContaminant.setChecked("1".equals(ad.getIsContaminant()));
        editTextPerContaminant.setText(ad.getPerContaminant());
        editTextTypeOfContaminant.setText(ad.getTypeOfContaminant());
        editTextContaminantDetail.setText(ad.getContaminantDetail());
        checkBoxCall.setChecked("1".equals(ad.getIsCall()));
        // Only the excavation prefix reads the excavation fields; every other kind, including
        // supply and disposal with their null prefix, reads the need fields into the date group.
        boolean isHave = "excavation".equals(datePrefix);
        editTextDate.setText(isHave ? ad.getExcavationDate() : ad.getNeedDate());
        editTextReason.setText(isHave ? ad.getExcavationReason() : ad.getNeedReason());
    }

    /** Information and notification modes: nothing editable, no post button. */
    private void setReadOnly() {
        // CheckBox extends TextView, so one array covers both the text fields and the boxes.
        TextView[] inputs = {editTextTitle, editTextContactName, editTextContactPhone, editTextSiteAddress,
                editTextCity, checkBoxSuburb, editTextEstimatedAmount, editTextPerMthree, editTextDate,
                editTextReason, checkBoxContaminant, editTextPerContaminant, editTextTypeOfContaminant,
                editTextContaminantDetail, checkBoxCall};
        for (TextView input : inputs) {
            input.setEnabled(false);
        }
        textViewPost.setVisibility(View.GONE);
    }

    /** Loads the ad named by the push (services.php CleanfillSingleProduct) into the read-only form. */
    private void loadNotifiedAd(NotificationPojo notificationPojo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "CleanfillSingleProduct");
            jsonObject.put("product_id", "" + notificationPojo.getProductId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        new JsonAsync(URL_SERVICES, jsonObject, new ServerReply() {
            @Override
            void onReply(String mObject) {
                SearchExample example = new Gson().fromJson(mObject, SearchExample.class);
                // The first data item is shown only when sucess is "1" and the list is non-empty;
                // otherwise the server's msg is shown and the fields stay blank.
                if ("1".equals(example.getSucess()) && example.getData() != null && !example.getData().isEmpty()) {
                    fillForm(example.getData().get(0));
                } else {
                    setMessage("" + example.getMsg());
                }
            }
        });
    }

    /** Posts the form: create, or edit in update mode; also called again after a purchase. */
    @OnClick(R.id.buttonPostAd)
    public void onPostClicked() {
        // A failed check has already shown its message, so nothing is sent.
        if (!doValidate()) {
            return;
        }
        // Final because the reply callback reads user_id, lat, longg and contact_name from it when
        // an edit succeeds.
        final HashMap<String, String> fields = new HashMap<>();
        fields.put("user_id", "" + registrationParsing.getId());
        fields.put("user_type", userType);
        fields.put("add_desire", addDesire);
        fields.put("title", text(editTextTitle));
        fields.put("contact_name", text(editTextContactName));
        fields.put("contact_phone", text(editTextContactPhone));
        fields.put("site_address", text(editTextSiteAddress));
        fields.put("is_suburb", checkBoxSuburb.isChecked() ? "1" : "0");
        fields.put("city", text(editTextCity));
        fields.put("estimated_amount", text(editTextEstimatedAmount));
        fields.put("is_contaminant", checkBoxContaminant.isChecked() ? "1" : "0");
        fields.put("per_contaminant", text(editTextPerContaminant));
        fields.put("type_of_contaminant", text(editTextTypeOfContaminant));
        fields.put("contaminant_detail", text(editTextContaminantDetail));
        fields.put("is_call", checkBoxCall.isChecked() ? "1" : "0");
        // Supply and disposal send per_mthree, while the dated kinds send prefixed keys:
        // excavation gives excavation_date and excavation_reason, and need gives need_date and
        // need_reason.
        if (datePrefix == null) {
            fields.put("per_mthree", text(editTextPerMthree));
        } else {
            fields.put(datePrefix + "_date", text(editTextDate));
            fields.put(datePrefix + "_reason", text(editTextReason));
        }
        // Coordinates are read from LocationService at the moment of posting and sent in their
        // string form.
        fields.put("lat", "" + locationService.getLatitude());
        fields.put("longg", "" + locationService.getLongitude());
        if (datum != null) {
            fields.put("cleanfill_id", datum.getId());
        }

        final MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());
        messageDialog.setOnDialogActionListener(this);
        // Cleared before sending, so a dialog that closes while the request is still pending finds
        // no reply and onClose does nothing.
        exampleCommon = null;
        progressDialog.show();
        // Sent as multipart, with an empty file list under the image part name.
        new MultipartAsync(datum == null ? URL_CREATE : URL_EDIT, fields, "image", new ArrayList<String>(), "image/*",
                new ServerReply() {
                    @Override
                    void onReply(String mObject) {
                        ExampleCommon reply = new Gson().fromJson(mObject, ExampleCommon.class);
                        if ("1".equals(reply.getSucess())) {
                            // After a successful create, the follow-up call uses the ids and
                            // coordinates the server returned; after an edit, it reuses the values
                            // that were sent plus the existing ad id.
                            if (datum == null) {
                                callServiceAfterCleanFill(URL_SERVICES, "" + reply.getUserID(),
                                        "" + reply.getCleanfillId(), "" + reply.getLat(), "" + reply.getLongg(), flg);
                            } else {
                                callServiceEditCleanFill(URL_SERVICES, fields.get("user_id"), datum.getId(),
                                        fields.get("lat"), fields.get("longg"), flg, fields.get("contact_name"));
                            }
                        }
                        // Stored before the dialog opens, whatever the outcome, because onClose
                        // reads it when this dialog closes; the listener set above links the two.
                        exampleCommon = reply;
                        messageDialog.show(reply.getMsg());
                    }
                });
    }

    private static String text(EditText editText) {
        // Trimmed, so input made only of spaces is sent as an empty string.
        return editText.getText().toString().trim();
    }

    @Override
    public boolean doValidate() {
        // The checks run in order and only the first failure is reported; as the messages show,
        // Validator.doValidate returning true marks a failed field.
        boolean flag = false;
        if (Validator.doValidate(editTextTitle, Validator.Type.EMPTY)) {
            setMessage("Please enter title");
        } else if (Validator.doValidate(editTextContactName, Validator.Type.EMPTY)) {
            setMessage("Please enter contact name");
        } else if (Validator.doValidate(editTextContactPhone, Validator.Type.PHONE_NO)) {
            setMessage("Please enter valid phone number");
        } else if (!checkBoxSuburb.isChecked() && Validator.doValidate(editTextSiteAddress, Validator.Type.EMPTY)) {
            setMessage("Please enter site address");
        } else if (checkBoxSuburb.isChecked() && Validator.doValidate(editTextCity, Validator.Type.EMPTY)) {
            setMessage("Please enter suburb");
        } else if (Validator.doValidate(editTextEstimatedAmount, Validator.Type.EMPTY)) {
            setMessage("Please enter estimated amount");
        } else if (datePrefix != null && Validator.doValidate(editTextDate, Validator.Type.EMPTY)) {
            setMessage("Please enter " + datePrefix + " date");
        } else {
            flag = true;
        }
        return flag;
    }

    /** Shows a message whose closing does nothing. */
    public void setMessage(String message) {
        MessageDialog.getMessageDialog(getActivity()).show(message);
    }

    @OnClick(R.id.buttonBack)
    public void onBackPressedFromMenu() {
        toRemoveCurrentChild();
    }

    @Override
    public void onOpen() {
    }

    /** After the reply's message: leave when posted; a refused commercial supply/disposal ad is paid for. */
    @Override
    public void onClose() {
        // A close with no stored reply does nothing, as does a close after the fragment has left
        // its activity; the reply is then cleared so a second close cannot repeat the action.
        if (exampleCommon == null || !isAdded()) {
            return;
        }
        String sucess = exampleCommon.getSucess();
        exampleCommon = null;
        if ("1".equals(sucess)) {
            toRemoveCurrentChild();
            // The active-ads list under an edited ad loads again to show the new values.
            Fragment list = datum == null ? null
                    : getFragmentManager().findFragmentByTag(MenuProductListing.class.getName());
            if (list instanceof MenuProductListing) {
                ((MenuProductListing) list).callService();
            }
        } else if (("2".equals(sucess) || "3".equals(sucess)) && inappCode != null
                && !"I".equals(registrationParsing.getType()) && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).startToCallInappTasks(inappCode, new InappListener() {
                // This purchase branch needs sucess "2" or "3", a kind with inappCode set, a user
                // whose type is not "I" and a HomeActivity host; any other reply only closes the
                // message and leaves the form as it is.
                @Override
                public void onSuccess() {
                    buyAdvertise();
                }

                @Override
                public void onFailure() {
                    // The purchase result may arrive after the user has left the screen; this
                    // check keeps setMessage from running on a detached fragment.
                    if (isAdded()) {
                        setMessage("Purchase was not completed");
                    }
                }
            });
        }
    }

    /** Records the bought credit (BuyAdvertise) and, once the server accepts it, posts the ad again. */
    private void buyAdvertise() {
        JSONObject jsonObject = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        try {
            jsonObject.put("method", "BuyAdvertise");
            jsonObject.put("user_id", "" + registrationParsing.getId());
            jsonObject.put("advertisement_type", advertisementType);
            jsonObject.put("amount", "1");
            // user_type is always C here, unlike the per-kind userType sent with the ad itself.
            jsonObject.put("user_type", "C");
            // Calendar months count from zero, hence the +1; the parts are not zero-padded, so the
            // fifth day of the third month gives year-3-5.
            jsonObject.put("paymentdate", calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1)
                    + "-" + calendar.get(Calendar.DAY_OF_MONTH));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        new JsonAsync(URL_SERVICES, jsonObject, new ServerReply() {
            @Override
            void onReply(String mObject) {
                com.midatix.model.ws.passwordModule.Example example =
                        new Gson().fromJson(mObject, com.midatix.model.ws.passwordModule.Example.class);
                if ("1".equals(example.getSucess())) {
                    // Posting again re-reads and re-validates the form as it stands, then sends a
                    // fresh create or edit request.
                    onPostClicked();
                } else {
                    setMessage("" + example.getMsg());
                }
            }
        });
    }

    /** A reply to this screen's request: the progress closes, and a failure or an unreadable reply says so. */
    private abstract class ServerReply implements SuperAsync.onTaskComplate<String> {
        /**
         * Runs only while the fragment is added. Anything it throws, such as a
         * NullPointerException when Gson returns null for an empty body, becomes the generic
         * server message.
         */
        abstract void onReply(String reply);

        @Override
        public void onSuccess(String mObject) {
            // Dismissed before the isAdded check, so the dialog never stays open after a late
            // reply.
            progressDialog.dismiss();
            if (isAdded()) {
                try {
                    onReply(mObject);
                } catch (Exception ex) {
                    setMessage("Bad response from server");
                }
            }
        }

        @Override
        public void onFailure(Exception e) {
            progressDialog.dismiss();
            if (isAdded()) {
                setMessage("Bad response from server");
            }
        }
    }
}
