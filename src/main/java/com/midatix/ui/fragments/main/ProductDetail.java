/*
 * Shows one buy/sell product. It reads the fragment arguments, asks the web service for the full
 * product record, and fills the text views, rating bar and picture pager from the parsed response.
 * Data flows from the arguments through callService and Gson into the shared example field, and
 * setValues renders it. The report, mail and call handlers read example and add product data only
 * once isLoaded is true. The rate button opens DialogRate with the current record, and when the
 * dialog closes onCancleDialog takes the refreshed record and renders it again.
 */
package com.midatix.ui.fragments.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.midatix.Async.JsonAsync;
import com.midatix.Utils.DebugLog;
import com.midatix.earthmoving.R;
import com.midatix.model.NotificationPojo;
import com.midatix.model.ws.addAdvertisementBuy.DatumBuy;
import com.midatix.model.ws.detailAdvertisementBuy.Example;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.service.SuperAsync;
import com.midatix.ui.adapter.PictureSlideAdapter;
import com.midatix.ui.dialogs.DialogRate;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.listener.ClickListener;
import com.midatix.ui.fragments.main.child.BaseChild;
import com.midatix.ui.view.AutoScrollViewPager;
import com.midatix.ui.view.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the rating dialog's listener so the dialog can hand back an updated product record.
 */
public class ProductDetail extends BaseChild implements DialogRate.DialogCancleListener {
    @Bind(R.id.buttonBack)
    ImageView imageViewBack;
    @Bind(R.id.buttonMenu)
    ImageView imageViewMenu;
    @Bind(R.id.topbar_title)
    TextView textViewTitle;
    @Bind(R.id.ratingBar3)
    RatingBar ratingBar;
    @Bind(R.id.viewAddress)
    TextView textViewAddress;
    @Bind(R.id.viewPrice)
    TextView textViewPrice;
    @Bind(R.id.viewType)
    TextView textViewType;
    @Bind(R.id.viewCategory)
    TextView textViewCategory;
    @Bind(R.id.viewInfo)
    TextView textViewInfo;
    @Bind(R.id.myPagerNewspaper)
    AutoScrollViewPager autoScrollViewPager;
    @Bind(R.id.indicator_default)
    CircleIndicator circleIndicator;
    @Bind(R.id.buttonRate)
    TextView buttonRate;
    @Bind(R.id.textView2)
    TextView textViewNotes;
    /**
     * Every request goes to this single endpoint, and the "method" key in the JSON body picks the
     * operation.
     */
    private String url = "https://backend.example/ws_v2/services.php";
    private PictureSlideAdapter pictureSlideAdapter;
    /**
     * Last parsed product record. It stays null until the first successful response and is
     * replaced when the rating dialog returns a new one.
     */
    private Example example;
    // Labels indexed by the product's add-desire code
    private String types[] = {"", "Sell", "Wanted", "Wethire", "DryHire"};
    /**
     * Cannot be dismissed by the user. It is shown before each request and dismissed in both the
     * success and the failure callback.
     */
    private ProgressDialog progressDialog;
    /**
     * Current user from toGetCurrentUser. Its id goes into report requests, and it is handed to
     * the rating dialog.
     */
    private RegistrationParsing registrationParsing;
    // Set once the product details have been loaded
    private boolean isLoaded;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_detail, container, false);
        // Binding has to happen before any bound field is touched below, or those fields are still
        // null.
        ButterKnife.bind(this, view);
        imageViewMenu.setVisibility(View.GONE);
        registrationParsing = toGetCurrentUser();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setCanceledOnTouchOutside(false);
        // Passes whatever example holds at tap time under the "class" argument, which is null if
        // the product has not loaded yet.
        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogRate dialogRate = new DialogRate();
                dialogRate.setCallback(ProductDetail.this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("class", example);
                dialogRate.setArguments(bundle);
                dialogRate.setCallback(ProductDetail.this);
                dialogRate.setListener(registrationParsing);
                dialogRate.show(getFragmentManager(), DialogRate.class.getName());
            }
        });

        // Two argument shapes start a load: key "notification" with a NotificationPojo under
        // "class", or no key with a DatumBuy under "class". A different key value, or no arguments
        // at all, sends no request and leaves the views empty.
        if (getArguments() != null) {
            if (getArguments().getString("key") != null) {
                if (getArguments().getString("key").equals("notification")) {
                    NotificationPojo notificationPojo = (NotificationPojo) getArguments().getSerializable("class");
                    // Builds the request body {"method":"BuysellSingleProduct","product_id":<id>}.
                    // In this branch the title is not set.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("method", "BuysellSingleProduct");
                        jsonObject.put("product_id", notificationPojo.getProductId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The blocking dialog goes up before the request starts and stays until a
                    // callback dismisses it.
                    progressDialog.show();
                    callService(jsonObject);
                }
            } else if (getArguments().getSerializable("class") != null) {
                DatumBuy datumBuy = (DatumBuy) getArguments().getSerializable("class");
                textViewTitle.setText("" + datumBuy.getTitle().toUpperCase());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("method", "BuysellSingleProduct");
                    jsonObject.put("product_id", datumBuy.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.show();
                callService(jsonObject);
            }
        }
        // A RatingBar progress drawable has three layers: 0 for empty stars, 1 for partial stars
        // and 2 for filled stars. Filled and partial stars are tinted yellow and empty ones green.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.PrimaryGreen), PorterDuff.Mode.SRC_ATOP);
        // Lets long notes scroll inside their own box instead of stretching the layout.
        textViewNotes.setVerticalScrollBarEnabled(true);
        textViewNotes.setMovementMethod(ScrollingMovementMethod.getInstance());
        textViewNotes.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        return view;
    }

    /**
     * Sends the request asynchronously and parses the reply into example with Gson. isLoaded is
     * set before rendering, so the contact handlers work even if setValues fails partway. A parse
     * error or a failed request dismisses the progress dialog and shows a message.
     */
    private void callService(final JSONObject jsonObject) {
        new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
            @Override
            public void onSuccess(String mObject) {
                progressDialog.dismiss();
                try {
                    DebugLog.e("RESPONSE IS :::::::: " + mObject);
                    example = new Gson().fromJson(mObject, Example.class);
                    ProductDetail.this.isLoaded = true;
                    setValues(example);
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageDialog.getMessageDialog(getActivity()).show("Bad response from server");
                }
            }

            @Override
            public void onFailure(Exception e) {
                progressDialog.dismiss();
                MessageDialog.getMessageDialog(getActivity()).show("Bad response from server");
            }
        });
    }

    /**
     * Copies the record into the views. Any exception, such as a null field or a bad number, shows
     * a message, and views already set before the failure keep their new text.
     */
    private void setValues(Example example) {
        try {
            textViewAddress.setText(example.getData().getAddress());
            textViewPrice.setText(example.getData().getPrice());
            textViewCategory.setText(example.getData().getCatName());
            textViewNotes.setText(example.getData().getNotes());
            textViewInfo.setText(example.getData().getDetails());
            // Maps the add-desire code to a label, so "2" gives types[2], "Wanted". A non-numeric
            // code or one outside 0..4 throws and lands in the catch.
            int pos = Integer.parseInt(example.getData().getAddDesire());
            textViewType.setText(types[pos]);
            // The rating is concatenated to a string before parsing, so 3.5 becomes "3.5" and then
            // 3.5f.
            ratingBar.setRating(Float.parseFloat("" + example.getData().getTotalratings()));
            DebugLog.e("::::::::::::::::::TOTAL RATING IS :::::::::::" + Float.parseFloat("" + example.getData().getTotalratings()));
            // A new adapter is built only while attached. Otherwise the pager gets the previous
            // adapter, or null on first load.
            if (getActivity() != null) {
                // Image taps get an empty listener, so they have no effect.
                pictureSlideAdapter = new PictureSlideAdapter(getChildFragmentManager(), getActivity(), example.getData().getImages(), new ClickListener() {
                    @Override
                    public void onClicked(int positoin) {
                    }
                });
            }
            autoScrollViewPager.setAdapter(pictureSlideAdapter);
            // Attached after the adapter so the indicator counts the current pages.
            circleIndicator.setViewPager(autoScrollViewPager);
        } catch (Exception e) {
            e.printStackTrace();
            MessageDialog.getMessageDialog(getActivity()).show("Bad response from server");
        }
    }

    /**
     * Sends a GiveReport request with the user id and a fixed message, and adds buysell_id only
     * once the product has loaded. The reply is parsed as a passwordModule Example, and its msg is
     * shown.
     */
    @OnClick(R.id.view7)
    public void onReportCalled() {
        JSONObject jsonObjectReport = new JSONObject();
        try {
            jsonObjectReport.put("method", "GiveReport");
            jsonObjectReport.put("user_id", registrationParsing.getId());
            jsonObjectReport.put("message", "EARTHMOVER[ANDROID]");
            if (isLoaded) {
                jsonObjectReport.put("buysell_id", example.getData().getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fetched before the request so both callbacks show their text in the same dialog.
        final MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());
        progressDialog.show();
        new JsonAsync(url, jsonObjectReport, new SuperAsync.onTaskComplate<String>() {
            @Override
            public void onSuccess(String mObject) {
                progressDialog.dismiss();
                try {
                    DebugLog.e("DATA IS ::::: " + mObject);
                    com.midatix.model.ws.passwordModule.Example example = new Gson().fromJson(mObject, com.midatix.model.ws.passwordModule.Example.class);
                    messageDialog.show("" + example.getMsg());
                } catch (Exception e) {
                    messageDialog.show("Bad response from server");
                }
            }

            @Override
            public void onFailure(Exception e) {
                progressDialog.dismiss();
                messageDialog.show("Bad response from server");
            }
        });
    }

    /**
     * Opens a chooser of apps that handle the rfc822 mail type. The recipient is the poster's
     * email only after loading, and if no app can be started the exception is printed.
     */
    @OnClick(R.id.view6)
    public void onMailCalled() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        if (isLoaded) {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{example.getData().getUserInfo().getEmail()});
        }
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing until the product is loaded. It uses the listing's own phone if it is non-empty
     * and otherwise the poster's, so a listing phone of "" falls back to the user phone.
     * ACTION_CALL dials directly, and the exception thrown without call permission is caught.
     */
    @OnClick(R.id.view5)
    public void onCallCalled() {
        if (isLoaded) {
            String phoneNo;
            if (example.getData().getPhone().length() >= 1) {
                phoneNo = example.getData().getPhone();
            } else {
                phoneNo = example.getData().getUserInfo().getPhoneno();
            }
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNo));
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Removes this child only while attached to an activity.
     */
    @OnClick(R.id.buttonBack)
    public void onBackPressed() {
        if (getActivity() != null) {
            toRemoveCurrentChild();
        }
    }


    /**
     * A null record means the dialog brought no update, so the current display stays. Otherwise
     * the shared record is replaced and the whole view is rendered again, including a new picture
     * adapter.
     */
    @Override
    public void onCancleDialog(Example example) {
        if (example != null) {
            DebugLog.e("EXAMPLE IS NOT NULL");
            this.example = example;
            setValues(example);
        } else {
            DebugLog.e("EXAMPLE IS NULL");
        }
    }
}
