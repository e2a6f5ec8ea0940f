/*
 * Fragment screen for creating or editing a buy/sell advertisement and sending it as a multipart
 * request with up to five images. onCreateView binds the views, wires two radio groups that keep
 * addDesired in step with the checked option, requests the category list, and, when the arguments
 * ask for an update with a DatumBuy, fills the form through setDataEditing. Images picked through
 * ImageChooserDialog reach onUserImageClicked, which fills the image slots and records each path
 * in imageArray, with counter giving the number of slots in use. onAdded validates the form,
 * copies remote images into cache files and posts to the create or edit endpoint. Closing the
 * result dialog calls onClose, which either goes back or starts a payment flow that ends in
 * reCallingPostRequest and, on success, another onAdded.
 */
package com.midatix.ui.fragments.main;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.midatix.Async.JsonAsync;
import com.midatix.Async.MultipartAsync;
import com.midatix.Util.LocationService;
import com.midatix.Util.Validator;
import com.midatix.Utils.DebugLog;
import com.midatix.earthmoving.R;
import com.midatix.model.ws.addAdvertisement.ExampleCommon;
import com.midatix.model.ws.addAdvertisementBuy.DatumBuy;
import com.midatix.model.ws.categoryList.Datum;
import com.midatix.model.ws.categoryList.Example;
import com.midatix.model.ws.categoryList.SubDatum;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.service.SuperAsync;
import com.midatix.ui.abstraction.Validation;
import com.midatix.ui.activity.HomeActivity;
import com.midatix.ui.adapter.DropdownListAdapter;
import com.midatix.ui.dialogs.ImageChooserDialog;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.dialogs.PurchaseDialog;
import com.midatix.ui.fragments.listener.ImageChooserListener;
import com.midatix.ui.fragments.listener.InappListener;
import com.midatix.ui.fragments.main.child.BaseChild;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Validation through doValidate and MessageDialog.OnDialogAction through onOpen and
 * onClose, so the result dialog that onAdded shows reports back here when it closes.
 */
public class BuyAd extends BaseChild implements Validation, MessageDialog.OnDialogAction {
    @Bind(R.id.buttonBack)
    ImageView imageViewBack;

    @Bind(R.id.buttonMenu)
    ImageView imageViewMenu;

    @Bind(R.id.topbar_title)
    TextView textViewTitle;

    @Bind(R.id.textViewNote)
    EditText editTextNote;

    @Bind(R.id.radiogroupTop)
    RadioGroup radioGroupTop;

    @Bind(R.id.radiogroupDown)
    RadioGroup radioGroupBottom;

    @Bind(R.id.textViewTitle)
    EditText editTextTitle;

    @Bind(R.id.textViewDetails)
    EditText editTextDetails;

    @Bind(R.id.textViewAddress)
    EditText editTextAddress;

    @Bind(R.id.textViewPrice)
    EditText editTextPrice;

    @Bind(R.id.textViewPhone)
    EditText editTextPhone;

    /**
     * Acts as the add-image button; its drawable is replaced with buy_ad_before once five images
     * are held.
     */
    @Bind(R.id.imageViewUser)
    ImageView imageViewUser;

    @Bind(R.id.buttonAddAd)
    TextView textViewAdd;

    @Bind(R.id.spinnerCategory)
    Spinner spinnerCategory;

    @Bind(R.id.spinnerSubCategory)
    Spinner spinnerSubCategory;

    @Bind(R.id.radioButton1)
    RadioButton radioButton1;

    @Bind(R.id.radioButton2)
    RadioButton radioButton2;

    @Bind(R.id.radioButton3)
    RadioButton radioButton3;

    @Bind(R.id.radioButton4)
    RadioButton radioButton4;

    @Bind(R.id.radioButton5)
    RadioButton radioButton5;

    @Bind(R.id.linearLayoutImageScroll)
    LinearLayout linearLayoutImageScroll;

    /**
     * Wraps the sub-category spinner and is shown only while the selected category has at least
     * one sub-category.
     */
    @Bind(R.id.addBuySubcategory)
    FrameLayout frameLayoutSubcategory;

    @Bind(R.id.imageViewOne)
    ImageView imageViewOne;

    @Bind(R.id.imageViewTwo)
    ImageView imageViewTwo;

    @Bind(R.id.imageViewThree)
    ImageView imageViewThree;

    @Bind(R.id.imageViewFour)
    ImageView imageViewFour;

    @Bind(R.id.imageViewFive)
    ImageView imageViewFive;


    //FOR ADAPTER
    private DropdownListAdapter adapterCategory;
    /**
     * Rebuilt on every category selection from that category's sub-category list.
     */
    private ArrayAdapter<SubDatum> arrayAdapterSubCategory;

    /**
     * Last response parsed by onAdded; onClose reads its success code to decide what happens next.
     */
    private ExampleCommon exampleCommon;

    View view;


    /**
     * Starts as a list holding one empty Datum until the category response replaces it, so code
     * that loops over it never sees null before then.
     */
    List<Datum> listDatum;
    private ProgressDialog progressDialog;
    private Example example;

    private String url = "https://api.example/ws_v2/buysell_createadd.php";
    private String urlUpdate = "https://api.example/ws_v2/buysell_edit.php";


    /**
     * Value sent as add_desire. The listeners set "1" for radioButton1, "2" for radioButton2, "3"
     * for radioButton4 and "4" for radioButton5, and edit mode seeds it from the DatumBuy.
     */
    private String addDesired = "1";

    /**
     * Path most recently returned by the image chooser; it is reset to an empty string when the
     * chooser returns nothing.
     */
    private String imagePath = "";
    /**
     * The same endpoint also receives the payment record sent by reCallingPostRequest.
     */
    private String urlCategory = "https://api.example/ws_v2/services.php";

    /**
     * Points at the live instance from onCreateView until onDetach sets it back to null.
     */
    public static BuyAd buyAdFragment;
    RegistrationParsing registrationParsing;

    /**
     * Stays null until the category spinner reports a selection; doValidate refuses to submit
     * while it is null.
     */
    Datum datumSelectedCategory;
    /**
     * Reset to a new empty SubDatum on every category change, so a category without sub-categories
     * sends that empty object's id.
     */
    SubDatum datumSelectedSubCategory;

    private LocationService locationService;

    /**
     * True only when the arguments carry key "update" and a DatumBuy; it selects the edit endpoint
     * and makes the spinners restore the saved category and sub-category.
     */
    private boolean isUpdate;
    private DatumBuy datumBuy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ad_buy, container, false);
        // Binding has to happen before any field is used; every line below dereferences bound
        // views.
        ButterKnife.bind(this, view);
        textViewTitle.setText("CREATE AD");
        imageViewMenu.setVisibility(View.GONE);
        // Created before setDataEditing, which may add the images of the advertisement being
        // edited.
        imageArray = new ArrayList<>();
        // The three multi-line fields share onTouchListener so they can scroll their own text
        // inside a scrolling parent.
        editTextDetails.setOnTouchListener(onTouchListener);
        editTextNote.setOnTouchListener(onTouchListener);
        editTextAddress.setOnTouchListener(onTouchListener);

        // The current user supplies user_id for submissions and the user type that callInAppTasks
        // branches on.
        registrationParsing = toGetCurrentUser();

        locationService = new LocationService();
        locationService.init(getActivity());

        buyAdFragment = this;

        // Not cancelable, so the user cannot dismiss it while a submission is in flight; the
        // request callbacks dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setCanceledOnTouchOutside(false);

        radioGroupTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Checking radioButton3 does not set addDesired itself; the value comes from the
                // hire type in the bottom group. For example, tapping radioButton3 with nothing
                // checked below checks radioButton4, whose listener sets addDesired to "3".
                if (i == R.id.radioButton3) {
                    // Hire shows Wet hire unless a hire type is already checked
                    if (radioGroupBottom.getCheckedRadioButtonId() == -1) {
                        radioButton4.setChecked(true);
                    }
                } else {
                    if (i == R.id.radioButton2) {
                        addDesired = "2";
                    }
                    if (i == R.id.radioButton1) {
                        addDesired = "1";
                    }
                    // clearCheck makes the bottom group report -1, which matches neither branch of
                    // its listener, so the value just set here is kept.
                    radioGroupBottom.clearCheck();
                }

            }
        });

        // add_desire follows the hire type that is checked
        radioGroupBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Checking a hire type here does not touch the top group; the click listeners
                // further down check radioButton3 for that.
                if (i == R.id.radioButton4) {
                    addDesired = "3";
                } else if (i == R.id.radioButton5) {
                    addDesired = "4";
                }
            }
        });

        listDatum = new ArrayList<>();
        Datum datum=new Datum();
        listDatum.add(datum);

        // Edit mode needs all three conditions: arguments present, key equal to "update" and a
        // non-null serializable "class"; anything else leaves the screen in create mode.
        if (getArguments() != null) {
            if (getArguments().getString("key") != null) {
                if (getArguments().getString("key").equals("update")) {
                    if (getArguments().getSerializable("class")!=null){
                        datumBuy = (DatumBuy) getArguments().getSerializable("class");
                        textViewAdd.setText("Update Advertisement");
                        isUpdate = true;
                        textViewTitle.setText("UPDATE AD");

                        // Runs before the category list has arrived, so the category selection is
                        // applied again when the response comes in.
                        setDataEditing(datumBuy);

                    }
                }
            }
        }

        // The request body is just the method name; a failure to build it is ignored and the
        // request is still sent.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("method", "Category_list");

        } catch (Exception ex) {

        }

        JsonAsync jsonAsync = new JsonAsync(urlCategory, jsonObject, new SuperAsync.onTaskComplate<String>() {
            @Override
            public void onSuccess(String mObject) {

                try {
                    // Replaces the placeholder list with the server's categories; a parse failure
                    // or a null id in the loop below lands in the catch and shows the bad-response
                    // message.
                    com.midatix.model.ws.categoryList.Example example1 = new Gson().fromJson(mObject, com.midatix.model.ws.categoryList.Example.class);
                    listDatum = example1.getData();

                    // The response can arrive after the fragment has left its activity, in which
                    // case the adapter is not set and nothing is shown.
                    if (getActivity() != null) {
                        adapterCategory = new DropdownListAdapter(getActivity(), listDatum);
                        spinnerCategory.setAdapter(adapterCategory);

                        // Selects the category whose id matches the advertisement's catId; if
                        // several match, the last one wins. setSelection triggers the item
                        // listener, which then loads and restores the sub-category.
                        if (isUpdate) {
                            DebugLog.e("DATUM DATA IS ::::::: " + listDatum);
                            DebugLog.e("DATA BUY FOR UPDATE :::::::: " + datumBuy);
                            if (listDatum != null)
                                for (int i = 0; i < listDatum.size(); i++) {
                                    if (listDatum.get(i).getId().equals(datumBuy.getCatId())) {
                                        spinnerCategory.setSelection(i);
                                    }
                                }
                        }
                    }

                } catch (Exception ex) {
                    if (getActivity() != null)
                        setMessage("Bad response from server");
                }
            }

            @Override
            public void onFailure(Exception ex) {
                if (getActivity() != null)
                    setMessage("Bad response from server");
            }
        });

        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Relies on the category adapter returning Datum items; the sub-category reset on
                // the next line happens on every selection, including the one made while restoring
                // edit data.
                datumSelectedCategory = (Datum) adapterView.getAdapter().getItem(i);
                datumSelectedSubCategory = new SubDatum();


                List<SubDatum> subCategories = datumSelectedCategory.getSubCategory();

                DebugLog.e("SELECTED ITEM IS ::::::: " + datumSelectedCategory.getName());
                // A null or empty sub-category list hides the sub-category container, and the
                // previous sub-category adapter stays on the hidden spinner.
                if (subCategories != null)
                    if (subCategories.size() >= 1) {
                        DebugLog.e("SELECTED ITEM IS ::::::: " + datumSelectedCategory.getName());
                        frameLayoutSubcategory.setVisibility(View.VISIBLE);
                        // An ArrayAdapter shows each SubDatum through its toString in the
                        // textViewRawText view of raw_textview_layout.
                        arrayAdapterSubCategory = new ArrayAdapter<>(getActivity(), R.layout.raw_textview_layout, R.id.textViewRawText, subCategories);
                        spinnerSubCategory.setAdapter(arrayAdapterSubCategory);

                        // In edit mode the saved sub-category is selected by id on the new
                        // adapter; the sub-category listener then replaces the empty SubDatum set
                        // above.
                        if (isUpdate)
                            if (subCategories.size() >= 1)
                                if (datumBuy.getSubCatId() != null)
                                    for (int j = 0; j < subCategories.size(); j++) {
                                        if (datumBuy.getSubCatId() != null)
                                            if (datumBuy.getSubCatId().equals(subCategories.get(j).getId())) {
                                                spinnerSubCategory.setSelection(j);
                                            }
                                    }

                    } else {
                        frameLayoutSubcategory.setVisibility(View.GONE);
                    }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Replaces the empty SubDatum created on category change with the item the user
                // picked.
                datumSelectedSubCategory = (SubDatum) adapterView.getAdapter().getItem(i);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        radioButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking a hire type also checks radioButton3. For example, with radioButton1
                // checked, tapping radioButton5 sets addDesired to "4"; the top listener then sees
                // a bottom choice already checked, leaves it alone, and the value stays "4".
                if (radioButton4.isChecked()) {
                    addDesired = "3";
                    radioButton3.setChecked(true);
                }
            }
        });

        radioButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (radioButton5.isChecked()) {
                    addDesired = "4";
                    radioButton3.setChecked(true);
                }
            }
        });

        return view;
    }

    /**
     * Holds the image view of a row view, bound by ButterKnife when it is constructed.
     */
    public class ViewholderScrollImage {

        @Bind(R.id.imageViewUser)
        ImageView imageViewUser;

        public ViewholderScrollImage(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * On press, the parent is asked not to intercept touches so the field can scroll its own text;
     * on release, interception is allowed again. The event is passed to the view's own
     * onTouchEvent, and returning true marks it as handled.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }


            v.onTouchEvent(event);
            return true;
        }
    };


    /**
     * Removes this child screen, the same as the back button does.
     */
    public void onBackPressed() {
        Log.e(getClass().getName(), ":::: back pressed :::::");
        toRemoveCurrentChild();
    }

    @OnClick({R.id.imageViewUser, R.id.imageViewOne, R.id.imageViewTwo, R.id.imageViewThree, R.id.imageViewFour, R.id.imageViewFive})
    public void onImageClicked(final View view) {


        // Only the add button is blocked at the limit. With five images held, tapping the add
        // button shows the message, while tapping a filled slot still opens the chooser to replace
        // that image.
        if (view.getId() == R.id.imageViewUser && counter == 5) {
            setMessage("You are allow to select maximum 5 images");
        } else {

            ImageChooserDialog imageChooserDialog = new ImageChooserDialog();
            // The tapped view is captured, so a camera or gallery result is applied to the slot or
            // button that opened the chooser.
            imageChooserDialog.setCallback(new ImageChooserListener() {
                @Override
                public void getResultFromCamera(String result) {
                    Log.e(getClass().getName(), "::: result ::::" + result);
                    imagePath = result;

                    onUserImageClicked(imagePath, view);
                }

                @Override
                public void getResultFromGallery(String result) {
                    Log.e(getClass().getName(), "::: result ::::" + result);
                    imagePath = result;

                    onUserImageClicked(imagePath, view);
                }

                @Override
                public void nothingSet() {
                    imagePath = "";
                    Log.e(getClass().getName(), "::: result  nothing::::");
                }
            });
            // Needs the fragment to be attached to an activity with a support fragment manager.
            imageChooserDialog.show(getActivity().getSupportFragmentManager(), "imageCHooser");
        }
    }

    /**
     * A result from the add button fills the next free slot and appends its path; a result from a
     * slot replaces that slot's picture and its imageArray entry.
     */
    public void onUserImageClicked(String result, View view) {

        String path = new File(result).getAbsolutePath();
        DebugLog.e("IMAGE IS ADDED BY USER INTERACTION ::::  " + path);

        // Slots are filled in reverse visual order. For example, the first image goes to
        // imageViewFive at index 0 and counter becomes 1, and the fifth goes to imageViewOne at
        // index 4.
        ImageView imageView[] = new ImageView[]{imageViewFive, imageViewFour, imageViewThree, imageViewTwo, imageViewOne};
        if (view.getId() == R.id.imageViewUser) {

            // counter is below 5 here because onImageClicked refuses the add button once counter
            // reaches 5.
            ImageView imageViewContainer = imageView[counter];
            imageViewContainer.setVisibility(View.VISIBLE);

            Picasso.with(getActivity()).load(new File(result)).into(imageViewContainer);

            imageArray.add(path);
            counter += 1;
        } else {

            Picasso.with(getActivity()).load(new File(result)).into((ImageView) view);
            DebugLog.e(" VIEW POSITION ::::: " + view.getTag());
            // Each slot's tag has to parse as an integer index into imageArray. For example, with
            // tag "2" and four entries, index 2 is removed and the new path is inserted at 2; if
            // the list has no entry at that index, the path is only inserted.
            if (imageArray.size()>Integer.parseInt(""+view.getTag()))
            imageArray.remove(Integer.parseInt("" + view.getTag()));
            imageArray.add(Integer.parseInt("" + view.getTag()), path);
        }


        // Once five images are held, the add button shows buy_ad_before.
        if (counter == 5) {
            imageViewUser.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.buy_ad_before));
        }
    }

    /**
     * Fills the form from a saved advertisement. Clearing both groups first makes the radio
     * listeners below start from an empty state.
     */
    private void setDataEditing(DatumBuy datumBuy) {

        radioGroupBottom.clearCheck();
        radioGroupTop.clearCheck();

        editTextTitle.setText(datumBuy.getTitle());
        editTextAddress.setText(datumBuy.getAddress());
        editTextNote.setText(datumBuy.getNotes());
        editTextPrice.setText(datumBuy.getPrice());
        editTextDetails.setText(datumBuy.getDetails());
        editTextPhone.setText(datumBuy.getPhone());

        // A null add-desire from the model throws at the first equals call.
        addDesired = datumBuy.getAddDesire();
        if (addDesired.equals("1")) {
            radioButton1.setChecked(true);
        }

        if (addDesired.equals("2")) {
            radioButton2.setChecked(true);
        }

        if (addDesired.equals("3")) {
            // The order of the two checks matters. For "3", radioButton4 is checked first, so when
            // radioButton3 is checked the top listener finds a hire type and keeps it. For "4",
            // radioButton3 is checked first and the top listener checks radioButton4, setting "3";
            // checking radioButton5 then sets "4".
            radioButton4.setChecked(true);
            radioButton3.setChecked(true);
        }

        if (addDesired.equals("4")) {
            radioButton3.setChecked(true);
            radioButton5.setChecked(true);
        }

        // Uses the same reversed order as onUserImageClicked, so imageArray index i matches the
        // slot at imageViews[i].
        ImageView imageViews[] = new ImageView[]{imageViewFive, imageViewFour, imageViewThree, imageViewTwo, imageViewOne};


        // At most five images fit; a sixth image would index past the end of imageViews.
        if (datumBuy.getImages().size() != 0) {
            for (int i = 0; i < datumBuy.getImages().size(); i++) {
                Picasso.with(getActivity())
                        .load(datumBuy.getImages().get(i).getImage())
                        .placeholder(R.drawable.pic_create_ad)
                        .resize(150,150)
                        .into(imageViews[i]);

                imageViews[i].setVisibility(View.VISIBLE);
                // The remote URL is stored as is and turned into a cache file by onAdded at submit
                // time. counter is raised so the add button continues after the loaded images.
                imageArray.add(datumBuy.getImages().get(i).getImage());
                counter += 1;

                if (counter == 5) {
                    imageViewUser.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.buy_ad_before));
                }

                DebugLog.e("COUNTER IS :::::::::::::: " + counter);
            }
        }

        // When called from onCreateView, this list is still the single placeholder, so the real
        // category selection is made after the category response arrives.
        if (listDatum != null)
            for (int i = 0; i < listDatum.size(); i++) {
                if (listDatum.get(i).getId() != null)
                    if (listDatum.get(i).getId().equals(datumBuy.getCatId())) {
                        spinnerCategory.setSelection(i);
                    }
            }
    }


    /**
     * Runs on the submit button and again from reCallingPostRequest after a successful payment,
     * reusing the current form and imageArray.
     */
    @OnClick(R.id.buttonAddAd)
    public void onAdded() {

        final MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());
        // With this fragment as the listener, closing the result dialog calls onClose, which reads
        // exampleCommon.
        messageDialog.setOnDialogActionListener(this);

        if (doValidate()) {
            HashMap<String, String> editNames = new HashMap<>();
            // Prefixing with an empty string turns each value into text; a null value is sent as
            // the text "null".
            editNames.put("user_id", "" + registrationParsing.getId());


            editNames.put("cat_id", "" + datumSelectedCategory.getId());
            editNames.put("title", "" + editTextTitle.getText().toString());
            editNames.put("add_desire", "" + addDesired);
            // The location is read at submit time, not when the screen opens.
            editNames.put("lat", "" + locationService.getLatitude());
            editNames.put("longg", "" + locationService.getLongitude());

            editNames.put("sub_cat_id", "" + datumSelectedSubCategory.getId());
            editNames.put("details", "" + editTextDetails.getText().toString());
            editNames.put("address", "" + editTextAddress.getText().toString());
            editNames.put("price", "" + editTextPrice.getText().toString());
            editNames.put("phone", editTextPhone.getText().toString());
            editNames.put("notes", "" + editTextNote.getText().toString());

            progressDialog.show();

            String param = "";
            // Picks the name for the file parts: exactly one image gives "image[0]", while zero or
            // two or more give "image".
            if (imageArray.size() == 1) {
                param = "image[0]";
            } else {
                param = "image";
            }

            ImageView imageViews[] = new ImageView[]{imageViewFive, imageViewFour, imageViewThree, imageViewTwo, imageViewOne};

            // Remote images are written from their views into cache files so they can be uploaded
            for (int i = 0; i < imageArray.size(); i++) {
                if (imageArray.get(i).startsWith("http://")) {
                    Bitmap bm = ((BitmapDrawable) imageViews[i].getDrawable()).getBitmap();
                    try {
                        File outputDir = getActivity().getCacheDir();
                        Date dateTime = new Date();

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                        // The index in the name keeps the files of one submission distinct when
                        // they share the same Date string.
                        String file_name = "tmp1" + dateTime.toString() + "_" + i + ".jpg";

                        File file = new File(outputDir.getPath() + "/" + file_name);
                        file.createNewFile();
                        FileOutputStream fo2;
                        fo2 = new FileOutputStream(file);
                        fo2.write(bytes.toByteArray());
                        fo2.close();

                        // The cache path replaces the URL at the same index, keeping slot order;
                        // after an IOException the URL stays in the list.
                        imageArray.remove(i);
                        imageArray.add(i, file.getAbsolutePath());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            for (int i = 0; i < imageArray.size(); i++) {
                DebugLog.e("IMAGE ARRAY IS :::: " + imageArray.get(i));
            }

            if (isUpdate) {
                // Edit mode adds the advertisement id and posts to the edit endpoint; create mode
                // posts the same fields without it. Both share the same callback handling.
                editNames.put("buysell_id", datumBuy.getId());
                MultipartAsync async = new MultipartAsync(urlUpdate, editNames, param, imageArray, "image/*", new SuperAsync.onTaskComplate<String>() {
                    @Override
                    public void onSuccess(String mObject) {
                        progressDialog.dismiss();
                        DebugLog.e("THE RESPONSE FROM WS IS ::::::::::::::::: " + mObject);
                        try {
                            // A parse failure leaves exampleCommon holding its previous value,
                            // which onClose then acts on.
                            exampleCommon = new Gson().fromJson(mObject, ExampleCommon.class);
                            messageDialog.show(exampleCommon.getMsg());
                        } catch (Exception ex) {
                            messageDialog.show("Bad response from server");
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        progressDialog.dismiss();
                        // On a transport failure, exampleCommon is not updated and the message
                        // goes through a separate MessageDialog lookup.
                        setMessage("Bad response from server");
                    }
                });
            } else {
                MultipartAsync async = new MultipartAsync(url, editNames, param, imageArray, "image/*", new SuperAsync.onTaskComplate<String>() {
                    @Override
                    public void onSuccess(String mObject) {
                        progressDialog.dismiss();
                        DebugLog.e("THE RESPONSE FROM WS IS ::::::::::::::::: " + mObject);
                        try {
                            exampleCommon = new Gson().fromJson(mObject, ExampleCommon.class);
                            messageDialog.show(exampleCommon.getMsg());
                        } catch (Exception ex) {
                            messageDialog.show("Bad response from server");
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        progressDialog.dismiss();
                        setMessage("Bad response from server");
                    }
                });
            }
        }
    }

    @OnClick(R.id.buttonBack)
    public void onBackPressedFromMenu() {
        // Same removal as onBackPressed; onClose also calls this after a successful submission.
        toRemoveCurrentChild();
    }

    public void setMessage(String mesasge) {
        // Each call fetches a MessageDialog for the current activity and shows the text in it.
        MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());
        messageDialog.show(mesasge);
    }

    @Override
    public boolean doValidate() {
        // Checks run in order and only the first failure is reported; Validator.doValidate returns
        // true when the field is invalid. The price needs at least two characters, so "5" is
        // rejected and "50" passes. The sub-category is not checked.
        boolean flag = false;
        if (Validator.doValidate(editTextTitle, Validator.Type.EMPTY)) {
            setMessage("Please enter valid title");
        } else if (Validator.doValidate(editTextDetails, Validator.Type.EMPTY)) {
            setMessage("Please enter valid detail");
        } else if (Validator.doValidate(editTextAddress, Validator.Type.EMPTY)) {
            setMessage("Please enter valid address");
        } else if (Validator.doValidate(editTextPhone, Validator.Type.PHONE_NO)) {
            setMessage("Please enter valid phone number");
        } else if (editTextPrice.getText().toString().length() <= 1) {
            setMessage("Please enter valid price");
        } else if (datumSelectedCategory == null) {
            setMessage("Please select category");
        } else flag = true;
        return flag;
    }

    /**
     * Slot ids in the same reversed order as the image view arrays.
     */
    int[] imageView = new int[]{R.id.imageViewFive, R.id.imageViewFour, R.id.imageViewThree, R.id.imageViewTwo, R.id.imageViewOne};
    /**
     * Number of filled slots, from 0 to 5, and the index of the next free slot in the reversed
     * arrays.
     */
    public int counter = 0;
    /**
     * One path or URL per filled slot, in slot order.
     */
    private ArrayList<String> imageArray;

    @Override
    public void onOpen() {

    }

    @Override
    public void onDetach() {
        // Clears the static reference so the detached fragment is no longer reachable through it.
        super.onDetach();
        buyAdFragment = null;
    }

    @Override
    public void onClose() {
        // Acts on the last parsed response: code "1" closes the screen, while "2" and "3" start
        // the payment flow. No response or any other code does nothing, and a null code throws.
        if (exampleCommon != null)
            if (exampleCommon.getSucess().equals("1")) {
                onBackPressedFromMenu();
            } else if (exampleCommon.getSucess().equals("2")) {
                callInAppTasks();
            } else if (exampleCommon.getSucess().equals("3")) {
                callInAppTasks();
            }
    }

    public void callInAppTasks() {
        // Users of type "I" pay through HomeActivity's in-app flow, which then records a
        // non-commercial payment of "1". Other users pick an amount in PurchaseDialog, which is
        // recorded as commercial. Both casts and dialogs need an attached activity.
        if (registrationParsing.getType().equals("I")) {
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).startToCallInappTasks("0", new InappListener() {
                    @Override
                    public void onSuccess() {
                        DebugLog.e("INAPP SUCCEED");
                        reCallingPostRequest(false, "1");
                    }

                    @Override
                    public void onFailure() {
                        DebugLog.e("INAPP ERROR");
                    }
                });
            }
        }
        else {
            PurchaseDialog purchaseDialog = new PurchaseDialog();
            purchaseDialog.setListener(new PurchaseDialog.PurchaseListener() {
                @Override
                public void onSuccess(String values) {
                    reCallingPostRequest(true, values);
                }
            });
            purchaseDialog.show(getActivity().getSupportFragmentManager(), "purchaseDialog");
        }
    }

    /**
     * Builds the BuyAdvertise payment record and, on success, submits the advertisement again.
     */
    public void reCallingPostRequest(boolean isCommercial, String amount) {
        JSONObject jsonObjectRequest = new JSONObject();
        try {
            Calendar calendar = Calendar.getInstance();
            jsonObjectRequest.put("method", "BuyAdvertise");
            jsonObjectRequest.put("user_id", registrationParsing.getId());
            jsonObjectRequest.put("advertisement_type", "B");

            if (isCommercial) {
                jsonObjectRequest.put("amount", "" + amount);
                jsonObjectRequest.put("user_type", "C");
            } else {
                jsonObjectRequest.put("amount", "1");
                jsonObjectRequest.put("user_type", "I");
            }
            // Calendar.MONTH counts from 0, so 1 is added; parts are not zero-padded, so month
            // index 2 and day 5 give "…-3-5".
            jsonObjectRequest.put("paymentdate", calendar.get(Calendar.YEAR)
                    + "-" + (calendar.get(Calendar.MONTH) + 1)
                    + "-" + calendar.get(Calendar.DAY_OF_MONTH));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonAsync jsonAsync = new JsonAsync(urlCategory, jsonObjectRequest, new SuperAsync.onTaskComplate<String>() {
            @Override
            public void onSuccess(String mObject) {
                DebugLog.e("" + mObject);
                try {
                    com.midatix.model.ws.passwordModule.Example example =
                            new Gson().fromJson(mObject, com.midatix.model.ws.passwordModule.Example.class);
                    // Only code "1" resubmits the advertisement through onAdded; other codes,
                    // parse errors and transport failures are dropped without a message.
                    if (example.getSucess().equals("1")) {
                        onAdded();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception ex) {

            }
        });
    }

}
