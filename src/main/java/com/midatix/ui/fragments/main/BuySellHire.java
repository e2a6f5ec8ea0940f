/*
 * Shows a browser for buy, sell and hire listings, with a category tray, a fixed tray of listing
 * types, a title box and a Go control that together build a search request. onCreateView binds the
 * views, sets up the dialogs and location, fills the type tray, and then posts a Category_list
 * request whose reply fills both the category tray and the expandable list. The tray choices are
 * kept in datumCategorySelected and nameValuePairSelectedType until Go turns them into a
 * SearchBuySell JSON object. Tapping a list row builds that object from the row's ids instead. In
 * both cases calledSearchTask passes the JSON text to a MenuSearchAddList child fragment.
 */
package com.midatix.ui.fragments.main;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.gson.Gson;
import com.midatix.Async.JsonAsync;
import com.midatix.Util.LocationService;
import com.midatix.Util.NetworkStatus;
import com.midatix.Utils.DebugLog;
import com.midatix.constant.MenuType;
import com.midatix.earthmoving.R;
import com.midatix.model.NameValuePair;
import com.midatix.model.NotificationPojo;
import com.midatix.model.ws.categoryList.Datum;
import com.midatix.model.ws.categoryList.Example;
import com.midatix.model.ws.categoryList.SubDatum;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.service.SuperAsync;
import com.midatix.ui.adapter.CategoryAdapter;
import com.midatix.ui.dialogs.MenuDialog;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.main.child.BaseChild;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreateView registers this instance as the click listener of both filter headers, and onClick
 * routes them to toggleFilterTray.
 */
public class BuySellHire extends BaseChild implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.buttonBack)
    ImageView buttonBack;
    @Bind(R.id.buttonMenu)
    ImageView buttonMenu;
    @Bind(R.id.topbar_title)
    TextView textViewTitle;
    @Bind(R.id.dropdownTrayCategory)
    LinearLayout dropdownTrayCategory;
    @Bind(R.id.dropdownTrayType)
    LinearLayout dropdownTrayaType;
    @Bind(R.id.dropdownFilterCategory)
    RelativeLayout dropdownFilterCategory;
    @Bind(R.id.dropdownTitleCategory)
    TextView dropdownTitleCategory;
    @Bind(R.id.dropdownArrowCategory)
    ImageView imageViewdropdownArrowCategory;
    @Bind(R.id.view3)
    TextView textViewGo;
    @Bind(R.id.view4)
    EditText editTextSearch;
    /**
     * Created once per view in onCreateView and reused by every showMenu call.
     */
    MenuDialog menuDialog;
    private MessageDialog messageDialog;
    private LocationService locationService;
    /**
     * The last parsed Category_list reply; it stays null until a reply parses.
     */
    private Example example;
    /**
     * onCreateView resets this to an empty list, and a successful reply replaces it with the
     * reply's data. setDataIntoTray reads it, so it must be set before that call.
     */
    List<Datum> listDatum;
    CategoryAdapter categoryAdapter;
    private ProgressDialog progressDialog;
    /**
     * The Category_list request is posted to this address, and the JSON body's method key names
     * the action.
     */
    private String url = "https://api.example/ws_v2/services.php";
    /**
     * The current user from toGetCurrentUser. Its id goes into every search as user_id, so it must
     * be non-null by the time a search is built.
     */
    RegistrationParsing registrationParsing;
    @Bind(R.id.listviewTraycategories)
    ListView dropdownItemsCategory;
    @Bind(R.id.dropdownArrowType)
    ImageView imageViewdropdownArrowType;
    @Bind(R.id.dropdownTitleType)
    TextView dropdownTitleType;
    @Bind(R.id.dropdownFilterType)
    RelativeLayout dropdownFilterType;
    @Bind(R.id.listviewTraytypes)
    ListView dropdownItemsTypes;
    @Bind(R.id.topbar)
    RelativeLayout topBar;
    /**
     * Starts as a fresh Datum and is replaced by the row tapped in the category tray. onGoClicked
     * adds cat_id only when this id is neither null nor the text "null".
     */
    private Datum datumCategorySelected;
    /**
     * The chosen type row, whose name holds the type id. The id "0", the 'type' placeholder, means
     * no type filter.
     */
    private NameValuePair nameValuePairSelectedType;
    /**
     * Backs the type tray adapter, so setTypesDropdownList must fill it before the tray is shown.
     */
    private List<NameValuePair> listTypes;

    /**
     * These hold the values last put into a search by onGoClicked. A later search that skips a
     * filter leaves the old value here.
     */
    String catID = "";
    String typeId = "";
    String title = "";


    @Bind(R.id.BuySellHireExpandableListView)
    ExpandableListView BuySellHireListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buy_sell_hire, container, false);
        // Binding must come first, because every line below reads a bound view.
        ButterKnife.bind(this, view);
        textViewTitle.setText("BUY SELL & HIRE");
        menuDialog = new MenuDialog();
        // The dialog cannot be cancelled, so the user waits for the category reply; onSuccess and
        // onFailure both dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setCanceledOnTouchOutside(false);
        // Latitude and longitude are not read here but later, each time a search is built.
        locationService = new LocationService();
        locationService.init(getActivity());
        datumCategorySelected = new Datum();
        nameValuePairSelectedType = new NameValuePair();
        // menuDialog needs the current user along with the screen type to set up its menu.
        registrationParsing = toGetCurrentUser();
        menuDialog.setMenuType(MenuType.BUY_SELL_HIRE, registrationParsing);
        buttonBack.setVisibility(View.GONE);
        messageDialog = MessageDialog.getMessageDialog(getActivity());

        // SETTING CLICK LISTENER
        dropdownFilterCategory.setOnClickListener(this);
        dropdownFilterType.setOnClickListener(this);

        // When this screen is opened from a notification with a NotificationPojo under "class", a
        // ProductDetail child is pushed at once with the same key and object. The rest of the
        // setup below still runs.
        if (getArguments() != null) {
            if (getArguments().getString("key") != null) {
                if (getArguments().getString("key").equals("notification")) {
                    if (getArguments().getSerializable("class") != null) {
                        ProductDetail productDetail = new ProductDetail();
                        NotificationPojo notificationPojo = (NotificationPojo) getArguments().getSerializable("class");
                        Bundle bundle = new Bundle();
                        bundle.putString("key", "notification");
                        bundle.putSerializable("class", notificationPojo);
                        productDetail.setArguments(bundle);
                        addChildFragment(productDetail, ProductDetail.class.getName());

                    }
                }
            }
        }

        // A new list is made on each onCreateView, so type rows do not pile up when the view is
        // rebuilt.
        listTypes = new ArrayList<>();
        setTypesDropdownList();


        /**
         * Selecting a category or a type from the dropdown trays
         ***/
        dropdownItemsCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the 'category' placeholder with id "null", so choosing it removes
                // the category filter in onGoClicked.
                datumCategorySelected = (Datum) parent.getAdapter().getItem(position);
                dropdownTitleCategory.setText("" + datumCategorySelected.getName());
                // The tray is open while one of its items is tapped, so passing its header makes
                // toggleFilterTray close it.
                toggleFilterTray(dropdownFilterCategory);
            }
        });

        dropdownItemsTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 has the name "0", which onGoClicked reads as no type filter.
                nameValuePairSelectedType = (NameValuePair) parent.getAdapter().getItem(position);
                dropdownTitleType.setText("" + nameValuePairSelectedType.getValue());
                toggleFilterTray(dropdownFilterType);
            }
        });

//        --------calling category list-------------
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "Category_list");
        } catch (Exception ex) {
        }
        // With no connection nothing is sent, and the category tray and the expandable list get no
        // adapter.
        listDatum = new ArrayList<>();
        if (NetworkStatus.getConnectivityStatus(getActivity()) != NetworkStatus.NOT_CONNECTED) {
            progressDialog.show();
            new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
                @Override
                public void onSuccess(String mObject) {
                    progressDialog.dismiss();
                    // Any parse failure, including a null data list reaching addAll in
                    // setDataIntoTray, leaves the tray and list unchanged and says so.
                    try {
                        // This runs before parsing, so the search box is cleared even when the
                        // reply then fails to parse.
                        editTextSearch.setText("");
                        DebugLog.e(" CATEGORY RESPONSE IS  :::::::::::  " + mObject);
                        example = new Gson().fromJson(mObject, Example.class);
                        // For example, a reply with three categories gives the expandable list
                        // three groups and the tray four rows, because setDataIntoTray puts a
                        // placeholder first.
                        listDatum = example.getData();
                        setDataIntoTray();
                        // The expandable list gets listDatum without the placeholder row that the
                        // category tray starts with.
                        categoryAdapter = new CategoryAdapter(getActivity(), listDatum);
                        BuySellHireListView.setAdapter(categoryAdapter);
                        DebugLog.e("CLASS DATA IS ::::::::: " + example.toString());
                    } catch (Exception ex) {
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
        // A group with no children starts a search for its category alone. It passes "null" as the
        // sub-category, so no sub_cat_id is sent. Returning false lets groups that have children
        // expand and collapse as usual.
        BuySellHireListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                int count = parent.getExpandableListAdapter().getChildrenCount(groupPosition);
                if (count == 0) {
                    Datum datum = (Datum) parent.getExpandableListAdapter().getGroup(groupPosition);
                    callSearchTaskFromExapandableView(datum.getId(), "null");
                }
                return false;
            }
        });

        BuySellHireListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                DebugLog.e("    TOTAL  CHILDREN ID IS  :::::: " + childPosition);
                // The group supplies cat_id and the child supplies sub_cat_id; the tray choices
                // and the title box are not used.
                Datum datum = (Datum) parent.getExpandableListAdapter().getGroup(groupPosition);
                SubDatum subDatum = (SubDatum) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                callSearchTaskFromExapandableView(datum.getId(), subDatum.getId());
                return false;
            }
        });

        return view;
    }

    /**
     * Fills the fixed type tray. The two arrays are parallel and must stay the same length,
     * because the loop goes by the length of typeIds. Each row shows the item's toString() in
     * R.id.radioAll, as ArrayAdapter does.
     */
    private void setTypesDropdownList() {
        // Names hold the ids and values hold the labels. onGoClicked sends the chosen name as
        // add_desire, so picking 'Wanted' sends "2".
        String[] typeIds = {"0", "1", "2",
                "3", "4"};
        String[] typeNames = {"type", "For Sale", "Wanted",
                "WetHire", "DryHire"};

        for (int i = 0; i < typeIds.length; i++) {
            NameValuePair nameValuePair = new NameValuePair();
            nameValuePair.setName(typeIds[i]);
            nameValuePair.setValue(typeNames[i]);
            listTypes.add(nameValuePair);
        }
        ArrayAdapter<NameValuePair> arrayAdapterTrayType = new ArrayAdapter<NameValuePair>(
                getActivity(), R.layout.raw_tray_category, R.id.radioAll,
                listTypes);
        dropdownItemsTypes.setAdapter(arrayAdapterTrayType);
    }

    /**
     * Setting Drop Down List in Tray according to response of web service
     */
    public void setDataIntoTray() {

        // A placeholder with the id text "null" and the name 'category' leads the list, so
        // choosing it tells onGoClicked not to send cat_id.
        List<Datum> listDatumOptions = new ArrayList<>();
        Datum datum = new Datum();
        datum.setId("null");
        datum.setName("category");
        listDatumOptions.add(datum);
        listDatumOptions.addAll(listDatum);
        ArrayAdapter<Datum> arrayAdapterTrayCategory = new ArrayAdapter<Datum>(getActivity(),
                R.layout.raw_tray_category, R.id.radioAll, listDatumOptions);
        dropdownItemsCategory.setAdapter(arrayAdapterTrayCategory);

    }

    @Override
    public void setActionBar(View view) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    @OnClick(R.id.view3)
    public void onGoClicked() {
        // Filters that are not set are left out of the body rather than sent empty.
        hideKeyboard();
        JSONObject jsonObject = new JSONObject();
        try {

            // Location is read at tap time and stored as text under lat and longg.
            jsonObject.put("lat", "" + locationService.getLatitude());
            jsonObject.put("longg", "" + locationService.getLongitude());
            // A chosen category whose id is "7" sends cat_id "7". The placeholder, or no choice at
            // all, sends no cat_id.
            if (datumCategorySelected.getId() != null && !datumCategorySelected.getId().equals("null")) {
                catID = datumCategorySelected.getId();
                DebugLog.e("CATEGORY ID IS :::: " + catID);
                jsonObject.put("cat_id", "" + catID);
            }
            if (nameValuePairSelectedType.getName() != null && !nameValuePairSelectedType.getName().equals("0")) {
                typeId = nameValuePairSelectedType.getName();
                DebugLog.e("SUB CATEGORY ID IS :::: " + typeId);
                jsonObject.put("add_desire", "" + typeId);
            }
            // Any non-empty text is sent as title, even a single space.
            if (editTextSearch.getText().toString().length() >= 1) {
                title = editTextSearch.getText().toString();
                DebugLog.e("TITLE IS :::: " + title);
                jsonObject.put("title", "" + title);
            }
            jsonObject.put("method", "SearchBuySell");
            jsonObject.put("user_id", "" + registrationParsing.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        calledSearchTask(jsonObject);


    }


    /**
     * Builds the search from a tapped list row instead of the trays. The text "null" marks an id
     * to leave out, and neither argument may be null because equals is called on both.
     */
    private void callSearchTaskFromExapandableView(String categoryID, String subcategoryID) {
        hideKeyboard();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lat", "" + locationService.getLatitude());
            jsonObject.put("longg", "" + locationService.getLongitude());
            DebugLog.e("CATEGORY ID IS ::::: " + categoryID + "::::: SUBCATEGORY ID IS :::::: " + subcategoryID);
            jsonObject.put("method", "SearchBuySell");
            jsonObject.put("user_id", "" + registrationParsing.getId());
            if (!categoryID.equals("null")) {
                jsonObject.put("cat_id", categoryID);
            }
            if (!subcategoryID.equals("null")) {
                jsonObject.put("sub_cat_id", subcategoryID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        calledSearchTask(jsonObject);
    }

    /**
     * The request is stored as its JSON text under "jsonObject", and the child fragment is added
     * under its class name.
     */
    private void calledSearchTask(JSONObject jsonObject) {
        MenuSearchAddList menuSearchAddList = new MenuSearchAddList();
        Bundle bundle = new Bundle();
        bundle.putSerializable("jsonObject", jsonObject.toString());
        menuSearchAddList.setArguments(bundle);
        addChildFragment(menuSearchAddList, menuSearchAddList.getClass().getName());

    }

    @Override
    @OnClick(R.id.buttonMenu)
    public void showMenu() {
        Log.e(getClass().getName(), ":::::  SHOW MENU ::::::");
        Bundle bundle = new Bundle();
        // The top bar's bottom edge, in pixels within its parent, is passed as Y so the dialog can
        // place itself below the bar.
        bundle.putFloat("Y", topBar.getBottom());
        menuDialog.setArguments(bundle);
        menuDialog.show(getActivity().getSupportFragmentManager(), "");
        closeCategoryList();
        closeTypeList();
        // A new item listener is set on every showMenu call, after the dialog is shown.
        menuDialog.setOnMenuItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 to 2 open screens; any other item just closes the menu.
                switch (position) {
                    case 0:
                        addChildFragment(new MenuAddListBuy(), MenuAddListBuy.class.getName());
                        break;
                    case 1:
                        addChildFragment(new BuyAd(), BuyAd.class.getName());
                        break;
                    case 2:
                        addChildFragment(new MenuExpireAddListBuy(), MenuExpireAddListBuy.class.getName());
                        break;

                    default:
                        break;
                }
                menuDialog.dismiss();
            }
        });
    }


    /**
     * Closes any open tray when the search box is clicked or touched.
     */
    @OnClick(R.id.view4)
    public void onSearchClicked() {
        DebugLog.e("CLOSED POP UP IS CALED");
        closeCategoryList();
        closeTypeList();
    }
    /**
     * This runs for every touch event of a gesture, so the close calls repeat during one tap; they
     * do nothing once both trays are gone. Returning false leaves the event to the EditText.
     */
    @OnTouch(R.id.view4)
    public boolean onSearchClicked2() {
        onSearchClicked();
        return false;
    }

    /************************ setting category toggle **************/
    @Override
    public void onClick(View v) {
        // Only the two filter headers use this listener, and any other id is ignored.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.dropdownFilterCategory:
                toggleFilterTray(v);
                break;
            case R.id.dropdownFilterType:
                toggleFilterTray(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Opening one tray closes the other first, so at most one is visible at a time. The arrow
     * turns from 0 to 90 degrees over 100 ms when the tray opens and back when it closes. Any view
     * other than the two headers does nothing.
     */
    public void toggleFilterTray(View v) {
        if (v.getId() == R.id.dropdownFilterCategory) {
            closeTypeList();
            if (dropdownTrayCategory.getVisibility() == View.GONE) {
                dropdownTrayCategory.setVisibility(View.VISIBLE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageViewdropdownArrowCategory, "rotation", 0f, 90f);
                objectAnimator.setDuration(100);
                objectAnimator.start();
            } else {
                dropdownTrayCategory.setVisibility(View.GONE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageViewdropdownArrowCategory, "rotation", 90f, 0f);
                objectAnimator.setDuration(100);
                objectAnimator.start();
            }
        } else if (v.getId() == R.id.dropdownFilterType) {
            closeCategoryList();
            if (dropdownTrayaType.getVisibility() == View.GONE) {
                dropdownTrayaType.setVisibility(View.VISIBLE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageViewdropdownArrowType, "rotation", 0f, 90f);
                objectAnimator.setDuration(100);
                objectAnimator.start();
            } else {
                dropdownTrayaType.setVisibility(View.GONE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageViewdropdownArrowType, "rotation", 90f, 0f);
                objectAnimator.setDuration(100);
                objectAnimator.start();
            }
        }
    }

    /**
     * CLOSING CATEGORY LIST
     **/
    public void closeCategoryList() {
        // Acts only when the tray is visible, so closing a closed tray does not run the 90-to-0
        // arrow animation again.
        if (dropdownTrayCategory.getVisibility() == View.VISIBLE) {
            dropdownTrayCategory.setVisibility(View.GONE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageViewdropdownArrowCategory, "rotation", 90f, 0f);
            objectAnimator.setDuration(100);
            objectAnimator.start();
        }
    }

    /**
     * CLOSING TYPE LIST
     **/
    public void closeTypeList() {
        // Works like closeCategoryList, but for the type tray and its arrow.
        if (dropdownTrayaType.getVisibility() == View.VISIBLE) {
            dropdownTrayaType.setVisibility(View.GONE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageViewdropdownArrowType, "rotation", 90f, 0f);
            objectAnimator.setDuration(100);
            objectAnimator.start();
        }
    }


}
