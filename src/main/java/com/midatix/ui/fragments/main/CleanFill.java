package com.midatix.ui.fragments.main;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.midatix.Async.JsonAsync;
import com.midatix.Util.CustomLayout;
import com.midatix.Util.LocationService;
import com.midatix.Util.NetworkStatus;
import com.midatix.Util.OnInfoWindowElemTouchListener;
import com.midatix.Utils.DebugLog;
import com.midatix.constant.MenuType;
import com.midatix.earthmoving.R;
import com.midatix.model.AppInfo;
import com.midatix.model.NotificationPojo;
import com.midatix.model.ws.passwordModule.Example;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.model.ws.searchAdvertisement.SearchDatum;
import com.midatix.model.ws.searchAdvertisement.SearchExample;
import com.midatix.service.SuperAsync;
import com.midatix.ui.adapter.AppInfoAdapter;
import com.midatix.ui.dialogs.DialogAd;
import com.midatix.ui.dialogs.DialogRate;
import com.midatix.ui.dialogs.MenuDialog;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.AbstractFragment.BaseHomeFragment;
import com.midatix.ui.fragments.main.child.BaseChild;
import com.midatix.ui.fragments.main.child.CleanFillFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the map screen as a child-hosting fragment and receives map-ready, message-dialog and
 * rating-cancel callbacks.
 */
public class CleanFill extends BaseChild implements OnMapReadyCallback, MessageDialog.OnDialogAction, DialogRate.DialogCancleListener {

    /**
     * Static, so every instance shares it; set to true each time a filter radio button changes.
     */
    public static boolean flagComeplete;
    /**
     * Static gate for saveAdvertisementCall: the save request is sent only while this is false.
     */
    public static boolean isSaved;
    @Bind(R.id.topbar_title)
    TextView textViewTitle;
    @Bind(R.id.buttonMenu)
    ImageView buttonMenu;
    @Bind(R.id.buttonBack)
    ImageView buttonBack;
    @Bind(R.id.dropdownFilter)
    RelativeLayout dropdownFilter;
    @Bind(R.id.dropdownTray)
    LinearLayout dropdownTray;
    @Bind(R.id.dropdownItems)
    RadioGroup dropdownItems;
    @Bind(R.id.dropdownTitle)
    TextView dropDownTitle;
   @Bind(R.id.topbar)
    RelativeLayout topBar;
    @Bind(R.id.dropdownArrow)
    ImageView arrow;
    private SupportMapFragment mapFargment;
    /**
     * Web service endpoint. The request's "method" field selects the operation, SearchCleanFill in
     * onMapReady and SaveAdd in saveAdvertisementCall.
     */
    private String url = "https://backend.example/ws_v2/services.php";
    private JSONObject jsonObject;
    private GoogleMap googleMap;
    private int emailListSize;
    /**
     * Current filter: "" for all, "iHave" or "iNeed". It is read when the delayed task in
     * onMapReady builds the search request.
     */
    private String typeFlag = "";
    /**
     * Touch listeners for the info window buttons, rebuilt each time getInfoWindow builds a window
     * for a marker with ad data.
     */
    private OnInfoWindowElemTouchListener infoButtonListenerMail, infoButtonListenerCall, infoButtonListenerInfo, infoButtonListenerSave, infoButtonListenerRate;
    /**
     * Maps each ad marker on the map to the ad it was drawn for. It is replaced with a new map on
     * each successful load, so markers from an earlier load find no entry.
     */
    private HashMap<Marker, SearchDatum> hashMapEvent;
    private SearchExample searchExample;
    private boolean isShowns;
    private List<SearchDatum> listDatum;
    MenuDialog menuDialog;
    LocationService locationService;
    private CustomLayout mapWrapperLayout;
    RegistrationParsing registrationParsing;
    private ProgressDialog progressDialog;
    private MessageDialog messageDialog;
    /**
     * Set to true when a search reply cannot be parsed, and back to false when a search or a save
     * starts.
     */
    private boolean isTerminate;
    /**
     * Holds the text and button views of one pin_popup info window, looked up by ID from the
     * inflated view.
     */
    public class ViewHolder {
        public ImageView imageButtonInforamation, imageButtonMail, imageButtonSave, buttonRate;
        public FrameLayout frameLayoutRate;
        public ImageView imageViewCall;
        public TextView textViewPopupTitle,textViewPopupPercent,textViewPopupName, textViewPopupAddress, textViewPopupPhoneNO, textViewPopupAmmout;

        ViewHolder(View v) {
            textViewPopupTitle = (TextView) v.findViewById(R.id.textPopUpTitle);
            textViewPopupName = (TextView) v.findViewById(R.id.textPopUpName);
            textViewPopupAddress = (TextView) v.findViewById(R.id.textPopUpAddress);
            textViewPopupPhoneNO = (TextView) v.findViewById(R.id.textPopUpContactNo);
            textViewPopupAmmout = (TextView) v.findViewById(R.id.textPopUpEAmount);
            textViewPopupPercent = (TextView) v.findViewById(R.id.textView9);
            buttonRate = (ImageView) v.findViewById(R.id.buttonRate);
            frameLayoutRate = (FrameLayout) v.findViewById(R.id.frameLayoutRate);

            imageButtonInforamation = (ImageView) v.findViewById(R.id.imageButtonInformation);
            imageButtonMail = (ImageView) v.findViewById(R.id.imageButtonMail);
            imageButtonSave = (ImageView) v.findViewById(R.id.imageButtonSave);
            imageViewCall = (ImageView) v.findViewById(R.id.imageButtonCall);
        }
    }

    /**
     * Created afresh in each delayed map load; GetInstalledAppList appends to it.
     */
    List<AppInfo>listApps;
    int index=0;
    int markerIndex=0;
    /**
     * Builds the screen. ButterKnife.bind must run before any bound field such as textViewTitle or
     * dropdownFilter is touched, or those fields are still null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.clean_fill, container, false);
        // One shared, non-cancelable progress dialog covers both the search and the save requests.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, view);
        messageDialog = MessageDialog.getMessageDialog(getActivity());
        messageDialog.setOnDialogActionListener(this);
        textViewTitle.setText("CLEAN FILL");
        // onActivityCreated creates and initialises another LocationService, replacing this one.
        locationService = new LocationService();
        locationService.init(getActivity());
        buttonBack.setVisibility(View.GONE);
        menuDialog = new MenuDialog();
        // The current user is needed by the menu and by every request, each of which sends its id
        // as user_id.
        registrationParsing = toGetCurrentUser();
        menuDialog.setMenuType(MenuType.CLEAN_FILL, registrationParsing);
        // Tapping the filter header opens or closes the tray.
        dropdownFilter.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           toggleFilterTray();
                                       }
                                   }
        );
        hashMapEvent = new HashMap<>();
        // Checking a filter option reloads the map through selectDropDownOption.
        dropdownItems.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectDropDownOption();
                flagComeplete = true;
            }
        });
        // When opened from a notification, the arguments carry key "notification" and a
        // NotificationPojo under "class". Flag H opens the I-have posting screen and N the I-need
        // one, and each is given the same notification.
        if (getArguments() != null && getArguments().getString("key") != null && getArguments().getString("key").equals("notification") && getArguments().getSerializable("class") != null) {
            BaseHomeFragment fragment = null;
            NotificationPojo notificationPojo = (NotificationPojo) getArguments().getSerializable("class");
            if (notificationPojo != null && notificationPojo.getFlag() != null) {
                if (notificationPojo.getFlag().equalsIgnoreCase("H")) {
                    fragment = new PostIHaveAd();
                } else if (notificationPojo.getFlag().equalsIgnoreCase("N")) {
                    fragment = new PostINeedAd();
                }
            }
            // Only open an ad screen when the notification flag names one
            if (fragment != null) {
                Bundle bundle = new Bundle();
                bundle.putString("key", "notification");
                bundle.putSerializable("class", notificationPojo);
                fragment.setArguments(bundle);
                addChildFragment(fragment, SupplyAd.class.getName());
            }
        }
        jsonObject = new JSONObject();
        // The map lives in a child fragment placed in the R.id.map container and pushed onto the
        // child back stack. getMapAsync later calls onMapReady on this fragment.
        mapFargment = new SupportMapFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mapFargment != null) {
            // The wrapper layout around the map is kept for getInfoWindow, which hands it each
            // marker and its window view.
            mapWrapperLayout = (CustomLayout) view.findViewById(R.id.map_relative_layout);
            ft.replace(R.id.map, mapFargment);
            ft.addToBackStack(null);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
            DebugLog.e(" CREATED IS CALLED :::::::::::::::::::");
            mapFargment.getMapAsync(this);
        }
        return view;
    }

    /**
     * Recreates the location service and requests the map again. Each getMapAsync call leads to
     * its own onMapReady, so the map can load twice while the screen is being created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            DebugLog.e("ACTIVITY CREATED :::::::::::::::::::");
            if (mapFargment != null) {
                locationService = new LocationService();
                locationService.init(getActivity());
                mapFargment.getMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.e("CLEAN FILL IS RESUME...................");
    }

    /**
     * Opens the menu dialog below the top bar, closes the filter tray if it is open, and routes
     * the chosen menu row to a child screen.
     */
    @Override
    @OnClick(R.id.buttonMenu)
    public void showMenu() {
        Log.e(getClass().getName(), ":::::  SHOW MENU ::::::");
        try {
            Bundle bundle = new Bundle();
            // The top bar's bottom edge, in pixels within its parent, is passed as "Y" for the
            // dialog. If this throws, only the argument is skipped and the menu still opens.
            bundle.putFloat("Y", topBar.getBottom());
            menuDialog.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        menuDialog.show(getActivity().getSupportFragmentManager(), "");
       // An open filter tray is closed and its arrow rotated back from 90 to 0 degrees, matching
       // the close animation in toggleFilterTray.
       if (dropdownTray.getVisibility() == View.VISIBLE) {
            dropdownTray.setVisibility(View.GONE);
            final ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(arrow, "rotation", 90f, 0f);
            imageViewObjectAnimator.setDuration(100);
            imageViewObjectAnimator.start();
        }
        menuDialog.setOnMenuItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("BUY SELL HIRE", "::::: ID IS :::::: " + position);
                isShowns = false;
                Bundle bundle = new Bundle();
                // Row positions 0 to 3 map to the product listing, the saved list, the post-ad
                // choice and expired ads. Any other position opens nothing but still dismisses the
                // menu.
                switch (position) {
                    // The product listing replaces the current child screen, while the saved and
                    // expired lists are added over it. Both listings get add_type "C".
                    case 0:
                        bundle.putString("add_type", "C");
                        MenuProductListing mpl = new MenuProductListing();
                        mpl.setArguments(bundle);
                        replaceChildFragment(mpl, MenuProductListing.class.getName());
                        break;
                    case 1:
                        bundle.putString("add_type", "C");
                        MenuSavedList ms = new MenuSavedList();
                        ms.setArguments(bundle);
                        addChildFragment(ms, MenuSavedList.class.getName());
                        break;
                    // The post-ad dialog lets the user pick a posting screen. Both choices show
                    // the back button and hide the menu before swapping in the screen, and the
                    // I-need choice also clears CleanFillFragment.showMenu.
                    case 2:
                        DialogAd dialogAd = new DialogAd();
                        dialogAd.setCallback(new DialogAd.OnAdDialogResult() {
                            @Override
                            public void OnINeed() {
                                setBackButton(true);
                                hideMenu();
                                CleanFillFragment.showMenu = false;
                                replaceChildFragment(new PostINeedAd(), PostINeedAd.class.getName());
                            }

                            @Override
                            public void OnIHave() {
                                setBackButton(true);
                                hideMenu();
                                replaceChildFragment(new PostIHaveAd(), PostIHaveAd.class.getName());
                            }
                        });
                        dialogAd.show(getFragmentManager(), "");
                        break;
                    case 3:
                        addChildFragment(new MenuExpiredAddsList(), MenuExpiredAddsList.class.getName());
                        break;
                }
                menuDialog.dismiss();
            }
        });
    }


    /**
     * Flips the tray between GONE and VISIBLE and spins the arrow over 100 ms: 0 to 90 degrees
     * when opening, 90 back to 0 when closing. A tray left INVISIBLE counts as open and is set to
     * GONE.
     */
    protected void toggleFilterTray() {
        if (dropdownTray.getVisibility() == View.GONE) {
            dropdownTray.setVisibility(View.VISIBLE);
            final ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(arrow, "rotation", 0f, 90f);
            imageViewObjectAnimator.setDuration(100);
            imageViewObjectAnimator.start();
        } else {
            dropdownTray.setVisibility(View.GONE);
            final ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(arrow, "rotation", 90f, 0f);
            imageViewObjectAnimator.setDuration(100);
            imageViewObjectAnimator.start();
        }
    }

    /**
     * Maps the checked radio button to a title and a typeFlag, reloads the map, then closes the
     * tray. A cleared selection (ID -1) or any other ID changes nothing.
     */
    protected void selectDropDownOption() {
        switch (dropdownItems.getCheckedRadioButtonId()) {
            case R.id.radioAll:
                dropDownTitle.setText(R.string.all);
                typeFlag = "";
                toCallAsync();
                toggleFilterTray();
                break;
            case R.id.radio_i_have:
                dropDownTitle.setText(R.string.i_have);
                typeFlag = "iHave";
                toCallAsync();
                toggleFilterTray();
                break;
            case R.id.radio_i_need:
                dropDownTitle.setText(R.string.i_need);
                typeFlag = "iNeed";
                toCallAsync();
                toggleFilterTray();
                break;
        }
    }

    /**
     * Reloads only once the map has been delivered. Before that the call does nothing, and the
     * first onMapReady picks up the current typeFlag.
     */
    public void toCallAsync() {
        if (googleMap != null) {
            onMapReady(googleMap);
        }
    }

    /**
     * The one reload path: stores the map, clears all markers, then schedules the request. Each
     * reply clears the map again before drawing, so the reply that arrives last decides what is
     * shown.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        resetStaticField();
       googleMap.clear();
        isTerminate=false;
        // The request is built 500 ms after the call, on the looper of the calling thread. It
        // therefore uses the location and typeFlag as they are at that moment, not at call time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("Lat ", "" + locationService.getLatitude());
                Log.e("Lng ", "" + locationService.getLongitude());
                try {
                    DebugLog.e(" LATY ::::" + locationService.getLatitude() + "::: LANGG ::::" + locationService.getLongitude());
                    // Example for typeFlag "iNeed" at 12.5, 77.6: method SearchCleanFill, user_id,
                    // lat "12.5", longg "77.6", user_type "1", add_desire "2". With the All filter
                    // (""), add_desire is left out.
                    jsonObject = new JSONObject();
                    jsonObject.put("method", "SearchCleanFill");
                    jsonObject.put("user_id", registrationParsing.getId());
                    jsonObject.put("lat", "" + locationService.getLatitude());
                    jsonObject.put("longg", "" + locationService.getLongitude());
                    jsonObject.put("user_type", "1");
                    if (typeFlag != null) {
                        if (typeFlag.equals("iHave")) {
                            jsonObject.put("add_desire", "1");
                            DebugLog.e("TYPE FLAG IS :::::::::::::::::::: " + typeFlag);
                        } else if (typeFlag.equals("iNeed")) {
                            jsonObject.put("add_desire", "2");
                            DebugLog.e("TYPE FLAG IS :::::::::::::::::::: " + typeFlag);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request goes out only when a network is reported and the fragment is
                // attached. Otherwise the map stays cleared, but the camera move and the click and
                // window handlers below are still set.
                if (NetworkStatus.getConnectivityStatus(getActivity()) != NetworkStatus.NOT_CONNECTED && getActivity() != null) {
                    progressDialog.show();
                        DebugLog.e("CLEAN FILLED :::");
                        new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
                            @Override
                            public void onSuccess(String mObject) {
                                // A reply resets the map fully: new lists, a cleared map and a
                                // fresh hashMapEvent. It then adds the azure pin at the device
                                // location, whose empty title marks it as the user's own pin for
                                // getInfoWindow.
                                listDatum=new ArrayList<SearchDatum>();
                                hashMapEvent = new HashMap<>();
                                googleMap.clear();
                                resetStaticField();
                                googleMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(locationService.getLatitude(), locationService.getLongitude())).title("")
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                                try {
                                    progressDialog.dismiss();
                                    // Gson fills SearchExample from the reply text. A null reply
                                    // leaves searchExample null, and getData then throws; that, a
                                    // malformed reply, or an unparseable coordinate in
                                    // toSetAddonMap all land in the catch below.
                                    searchExample = new Gson().fromJson(mObject, SearchExample.class);
                                    listDatum = searchExample.getData();
                                    // Pins are drawn only for a non-empty data list; an empty list
                                    // leaves just the user's pin.
                                    if (listDatum != null && listDatum.size() != 0) {
                                        DebugLog.e("::::::::::::::SET MAP TO SET PIN ON LOCATION:::::::::" + listDatum.toString());
                                        toSetAddonMap();
                                    }
                                    // A sucess value of "0" shows the server's msg, unless the
                                    // message dialog is already showing.
                                    if (searchExample != null && searchExample.getSucess().equalsIgnoreCase("0") && getActivity() != null) {
                                        if (!messageDialog.isActive) {
                                            messageDialog.show("" + searchExample.getMsg());
                                        }
                                    }
                                } catch (Exception e) {
                                    // A parse failure marks isTerminate and shows a generic
                                    // message if the fragment is still attached.
                                    isTerminate=true;
                                    if (getActivity() != null) {
                                        messageDialog.show("Bad response from server");
                                    }
                                }

                            }

                            // A network or task failure dismisses the progress dialog and shows
                            // the same generic message, if the fragment is still attached.
                            @Override
                            public void onFailure(Exception e) {
                                resetStaticField();
                                progressDialog.dismiss();
                                if (getActivity() != null) {
                                    messageDialog.show("Bad response from server");
                                }
                            }
                        });
                }

                // Handles every marker tap itself. Returning true stops the map's default of
                // centring the marker and opening its window, which this listener does instead.
                // The offset is 90 / 2^11 = 90 / 2048 ≈ 0.044 degrees of latitude.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        // Centre slightly north of the marker so the info window fits on screen
                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(
                                new LatLng(marker.getPosition().latitude + (90f / (Math.pow(2, 11))), marker.getPosition().longitude)));
                        marker.showInfoWindow();
                        return true;
                    }
                });

                // listApps is recreated on every load, dropping any apps gathered earlier by
                // GetInstalledAppList.
                listApps = new ArrayList<AppInfo>();
                // The camera jumps to the device location at zoom 10 straight away, before any
                // reply arrives.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationService.getLatitude(), locationService.getLongitude()), 10));
                // Builds the whole info window view for a pin. getInfoContents returns null, so
                // only getInfoWindow shapes the window.
                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        View v = getActivity().getLayoutInflater().inflate(R.layout.pin_popup, null);
                        if (hashMapEvent != null) {
                            SearchDatum eventInfo = hashMapEvent.get(marker);
                            // The user's own pin has title "" and gets no custom window; returning
                            // null hands it back to the map. Ad pins are added with no title, so
                            // getTitle is null and they take the else branch.
                            if (marker.getTitle() != null && marker.getTitle().equalsIgnoreCase("")) {
                                return null;
                            } else {
                                // The wrapper is given this marker, its window view and 40 dp
                                // converted to pixels (80 at density 2.0) before the button
                                // listeners are attached.
                                mapWrapperLayout.setMarkerWithInfoWindow(marker, v);
                                mapWrapperLayout.init(googleMap, getPixelsFromDp(getActivity(), 40f));
                                ViewHolder viewHolder = new ViewHolder(v);
                                viewHolder.textViewPopupTitle = (TextView) v.findViewById(R.id.textPopUpTitle);
                                viewHolder.textViewPopupName = (TextView) v.findViewById(R.id.textPopUpName);
                                viewHolder.textViewPopupAddress = (TextView) v.findViewById(R.id.textPopUpAddress);
                                viewHolder.textViewPopupPhoneNO = (TextView) v.findViewById(R.id.textPopUpContactNo);
                                viewHolder.textViewPopupAmmout = (TextView) v.findViewById(R.id.textPopUpEAmount);
                                viewHolder.textViewPopupPercent = (TextView) v.findViewById(R.id.textView9);

                                viewHolder.imageViewCall = (ImageView) v.findViewById(R.id.imageButtonCall);
                                viewHolder.imageButtonInforamation = (ImageView) v.findViewById(R.id.imageButtonInformation);
                                viewHolder.imageButtonMail = (ImageView) v.findViewById(R.id.imageButtonMail);
                                viewHolder.imageButtonSave = (ImageView) v.findViewById(R.id.imageButtonSave);
                                viewHolder.buttonRate = (ImageView) v.findViewById(R.id.buttonRate);
                                // A marker with an ad fills in the window text. A marker with no
                                // entry in hashMapEvent triggers a full reload instead.
                                if (eventInfo != null) {
                                    viewHolder.textViewPopupTitle.setText("Title : " + eventInfo.getTitle());
                                    viewHolder.textViewPopupName.setText("Name : " + eventInfo.getContactName());
                                    // An isSuburb value of "1" shows only the city; any other
                                    // value shows the site address.
                                    if(eventInfo.getIsSuburb().equals("1")){
                                        viewHolder.textViewPopupAddress.setText("Address : " + eventInfo.getCity());
                                    }else {
                                        viewHolder.textViewPopupAddress.setText("Address : " + eventInfo.getSiteAddress());
                                    }

                                    viewHolder.textViewPopupPhoneNO.setText("Phone no : " + eventInfo.getContactPhone());
                                    viewHolder.textViewPopupAmmout.setText("Estimated Amount : " + eventInfo.getEstimatedAmount());
                                    // The contaminant value is shown as a percentage, so 15
                                    // becomes "15% of Contaminant".
                                    viewHolder.textViewPopupPercent.setText(eventInfo.getPerContaminant()+"% of Contaminant");
                                    viewHolder.imageButtonSave.setTag(marker);
                                    viewHolder.imageButtonMail.setTag(marker);
                                    viewHolder.imageButtonInforamation.setTag(marker);
                                    viewHolder.buttonRate.setTag(marker);
                                    final SearchDatum finalEventInfo = eventInfo;
                                    // On the user's own ad, mail, save and call are hidden: mail
                                    // and save keep their space (INVISIBLE) while call collapses
                                    // (GONE). Only the other branch makes the rating frame
                                    // visible, so on an own ad the frame keeps the visibility the
                                    // layout gives it.
                                    if (finalEventInfo.getUserId().equals(registrationParsing.getId())) {
                                        viewHolder.imageButtonMail.setVisibility(View.INVISIBLE);
                                        viewHolder.imageButtonSave.setVisibility(View.INVISIBLE);
                                        viewHolder.imageViewCall.setVisibility(View.GONE);
                                    } else {
                                        viewHolder.imageButtonMail.setVisibility(View.VISIBLE);
                                        viewHolder.imageButtonSave.setVisibility(View.VISIBLE);
                                        viewHolder.imageViewCall.setVisibility(View.VISIBLE);
                                        viewHolder.frameLayoutRate.setVisibility(View.VISIBLE);
                                    }
                                    // Each button gets a touch listener built with its normal and
                                    // pressed drawables, the same image for both. onClickConfirmed
                                    // runs the action for the ad captured in finalEventInfo. Info
                                    // opens the ad's detail screen through toGetinformation.
                                    infoButtonListenerInfo = new OnInfoWindowElemTouchListener(viewHolder.imageButtonInforamation,
                                            getActivity().getResources().getDrawable(R.drawable.info),
                                            getActivity().getResources().getDrawable(R.drawable.info)) {
                                        @Override
                                        protected void onClickConfirmed(View v, Marker marker) {
                                            DebugLog.e("::::::::::::::::::::BUTTON INFORMATION IS CLICKED:::::::::::::" + finalEventInfo.toString());
                                            toGetinformation(finalEventInfo);
                                        }
                                    };
                                    viewHolder.imageButtonInforamation.setOnTouchListener(infoButtonListenerInfo);

                                    // Mail opens a small share dialog with two rows, one for email
                                    // and one for a text message to the ad owner's contact.
                                    infoButtonListenerMail = new OnInfoWindowElemTouchListener(viewHolder.imageButtonMail,
                                            getActivity().getResources().getDrawable(R.drawable.mail),
                                            getActivity().getResources().getDrawable(R.drawable.mail)) {
                                        @Override
                                        protected void onClickConfirmed(View v, Marker marker) {
                                            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                            final View view = getActivity().getLayoutInflater().inflate(R.layout.raw_share_list, null);
                                            dialogBuilder.setView(view);
                                            AlertDialog alertDialog = dialogBuilder.create();
                                            alertDialog.show();
                                            view.findViewById(R.id.linearLayoutMail).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent email = new Intent(Intent.ACTION_SEND);
                                                    // EXTRA_EMAIL takes an array of addresses, and the
                                                    // message/rfc822 type steers the chooser toward
                                                    // email apps.
                                                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{finalEventInfo.getUserInfo().getEmail()});
                                                    email.setType("message/rfc822");
                                                    startActivity(Intent.createChooser(email, "Choose an Email client :"));
                                                }
                                            });
                                            view.findViewById(R.id.linearLayoutMessage).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The smsto: URI with ACTION_SENDTO opens a
                                                    // messaging app addressed to the owner's phone
                                                    // number.
                                                    Uri uri = Uri.parse("smsto:"+finalEventInfo.getUserInfo().getPhoneno());
                                                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                                    startActivity(it);
                                                }
                                            });
                                        }
                                    };
                                    viewHolder.imageButtonMail.setOnTouchListener(infoButtonListenerMail);
                                    // Save sends SaveAdd for this ad through
                                    // saveAdvertisementCall.
                                    infoButtonListenerSave = new OnInfoWindowElemTouchListener(viewHolder.imageButtonSave,
                                            getActivity().getResources().getDrawable(R.drawable.save),
                                            getActivity().getResources().getDrawable(R.drawable.save)) {
                                        @Override
                                        protected void onClickConfirmed(View v, Marker marker) {
                                            DebugLog.e("::::::::::::::::::::BUTTON SAVE IS CLICKED:::::::::::::" + finalEventInfo.toString());
                                            saveAdvertisementCall(finalEventInfo);

                                        }
                                    };
                                    viewHolder.imageButtonSave.setOnTouchListener(infoButtonListenerSave);
                                    // Rate opens DialogRate with the ad id. CleanFill is its
                                    // callback, so cancelling the dialog reloads the map through
                                    // onCancleDialog.
                                    infoButtonListenerRate = new OnInfoWindowElemTouchListener(viewHolder.buttonRate,
                                            getActivity().getResources().getDrawable(R.drawable.ratting),
                                            getActivity().getResources().getDrawable(R.drawable.ratting)) {
                                        @Override
                                        protected void onClickConfirmed(View v, Marker marker) {
                                            DebugLog.e("::::::::::::::::::::BUTTON RATE IS CLICKED:::::::::::::");
                                            DialogRate dialogRate = new DialogRate();
                                            dialogRate.setCallback(CleanFill.this);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("id", finalEventInfo.getId());
                                            dialogRate.setArguments(bundle);
                                            dialogRate.setListener(registrationParsing);
                                            dialogRate.show(getFragmentManager(), DialogRate.class.getName());

                                        }
                                    };
                                    viewHolder.buttonRate.setOnTouchListener(infoButtonListenerRate);
                                    // Call dials the ad's contact phone directly with ACTION_CALL,
                                    // which needs the CALL_PHONE permission. A refused start is
                                    // caught and only logged.
                                    infoButtonListenerCall = new OnInfoWindowElemTouchListener(viewHolder.imageViewCall,
                                            getActivity().getResources().getDrawable(R.drawable.call_marker),
                                            getActivity().getResources().getDrawable(R.drawable.call_marker)) {
                                        @Override
                                        protected void onClickConfirmed(View v, Marker marker) {
                                            DebugLog.e("::::::::::::::::::::BUTTON INFORMATION IS CLICKED:::::::::::::" + finalEventInfo.toString());
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + finalEventInfo.getContactPhone()));
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    };
                                    viewHolder.imageViewCall.setOnTouchListener(infoButtonListenerCall);


                                } else {
                                    // No ad for this marker: the marker is removed and the whole
                                    // map reloaded, and the window view is still returned.
                                    marker.remove();
                                    marker.hideInfoWindow();
                                    googleMap.clear();
                                    onMapReady(googleMap);
                                }
                            }
                        }
                            return v;
                        }

                        @Override
                        public View getInfoContents(Marker marker) {
                            return null;
                        }
                    }
                );
            }
        }, 500);
    }

    /**
     * Lists launcher activities from the package manager, keeps those whose package is one of the
     * two named packages, and shows them in a grid dialog. listApps must already exist, which is
     * the case once the first delayed map load has run.
     */
    void GetInstalledAppList() {
         Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
         mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
         List<ResolveInfo> pkgAppsList = getActivity().getPackageManager().queryIntentActivities(mainIntent, 0);
         for (ResolveInfo resolveInfo : pkgAppsList) {
         Drawable drawable = getActivity().getPackageManager().getApplicationIcon(resolveInfo.activityInfo.applicationInfo);
         String strSourceDir = resolveInfo.activityInfo.applicationInfo.publicSourceDir.toString();
         String strPackageName= resolveInfo.activityInfo.applicationInfo.packageName.toString();
         String title = (String) ((resolveInfo != null) ? getActivity().getPackageManager().getApplicationLabel(resolveInfo.activityInfo.applicationInfo) : "???");
            DebugLog.e("APP NAME :::: " + strSourceDir);
            DebugLog.e("PACKAGE NAME :::: " + strPackageName);
            DebugLog.e("TITLE :::: " + title );
             if(strPackageName.equalsIgnoreCase("com.google.android.talk")||strPackageName.equalsIgnoreCase("com.android.settings")) {
                 // Each kept app is stored with its icon and a label made of the package name, a
                 // dot, and the source path.
                 listApps.add(new AppInfo(drawable, strPackageName + "." + strSourceDir));
             }
         }
         showAppListDialog(listApps); 
     }
    /**
     * Shows the given apps in the gridView of the raw_share_list layout through AppInfoAdapter.
     */
    public void showAppListDialog(List<AppInfo>listApps) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.raw_share_list, null);
        dialogBuilder.setView(view);
        GridView gridView=(GridView)view.findViewById(R.id.gridView);
        AppInfoAdapter adapter=new AppInfoAdapter(getActivity(),listApps);
        gridView.setAdapter(adapter);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Draws one pin per ad and records each in a fresh hashMapEvent. Callers must ensure listDatum
     * is non-null and non-empty, as onSuccess does before calling.
     */
    private void toSetAddonMap() {
        Marker[] markers = new Marker[listDatum.size()];
        hashMapEvent = new HashMap<>();
        if (listDatum != null) {
            DebugLog.e("::::::::::::::SET MAP TO SET PIN ON LOCATION:::::::::");
            for (int i = 0; i < listDatum.size(); i++) {
                new SearchDatum();
                // Coordinates arrive as strings. Double.parseDouble throws on null or non-numeric
                // text, which ends the loop and reaches the catch in onSuccess, leaving the pins
                // drawn so far on the map.
                Double lat = Double.parseDouble(listDatum.get(i).getLat());
                Double longg = Double.parseDouble(listDatum.get(i).getLongg());
                DebugLog.e("::::::::::::::SET MAP TO SET PIN ON LOCATION:::::::::" + listDatum.get(i).getLat() + ":::: " + listDatum.get(i).getLongg() + listDatum.get(i).getTitle());
                SearchDatum eventInfo = listDatum.get(i);
                if (eventInfo != null) {
                    // An add_desire of "1" draws a green pin, and any other value, such as "2",
                    // draws a red one. All pins are draggable.
                    if (listDatum.get(i).getAddDesire().equals("1")) {
                        markers[i] = googleMap.addMarker(new MarkerOptions()

                                .position(new LatLng(lat, longg))
                                .draggable(true).icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.pin_green)));
                    } else {
                        markers[i] = googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(lat, longg))
                                .draggable(true).icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.pin_red)));
                    }
                    // The marker object itself is the key, so getInfoWindow finds an ad only for
                    // markers from the latest load.
                    hashMapEvent.put(markers[i], eventInfo);

                }

            }

        }
    }

    @Override
    public void setActionBar(View view) {
        setTitle(R.string.clean_Fill);
    }

    /**
     * Converts dp to whole pixels, rounding half up: 40 dp at density 1.5 gives 40 × 1.5 + 0.5 =
     * 60.5, truncated to 60.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Sends a SaveAdd request with the ad id as cleanfill_id and the current user's id. It then
     * shows the server's msg or a generic failure message.
     */
    public void saveAdvertisementCall(SearchDatum searchDatum) {
    isTerminate=false;
    String url = "https://backend.example/ws_v2/services.php";
    JSONObject jsonObject = new JSONObject();
    try {
        jsonObject.put("method", "SaveAdd");
        jsonObject.put("cleanfill_id", searchDatum.getId());
        jsonObject.put("user_id", registrationParsing.getId());

    } catch (JSONException e) {
        e.printStackTrace();
    }
    progressDialog.show();
    if (!isSaved) {
        new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
            @Override
            public void onSuccess(String mObject) {
                resetStaticField();
                try {
                    progressDialog.dismiss();
                    // The reply is read as Example only for its msg. A reply that fails to parse
                    // shows the generic message instead.
                    Example exam = new Gson().fromJson(mObject, Example.class);
                    messageDialog.show(exam.getMsg());

                } catch (Exception e) {
                    progressDialog.dismiss();

                    messageDialog.show("Bad response from server");
                }
            }

            @Override
            public void onFailure(Exception e) {
                resetStaticField();
                progressDialog.dismiss();
                messageDialog.show("Bad response from server");
            }

        });
    }
}

    /**
     * Opens the detail screen for the ad's kind, passing the ad as "classInfo" with key
     * "information". user_type "1" picks a screen by add_desire ("1" I-have, "2" I-need), "2"
     * opens the supply screen and "3" the disposal screen. Any other combination opens nothing.
     */
    public void toGetinformation(SearchDatum eventInfo){
        Bundle bundle = new Bundle();
        bundle.putSerializable("classInfo", eventInfo);
        bundle.putString("key", "information");
        if (eventInfo.getUserType().equals("1")) {
            if (eventInfo.getAddDesire().equals("1")) {
                PostIHaveAd destinaion = new PostIHaveAd();
                destinaion.setArguments(bundle);
                addChildFragment(destinaion, PostIHaveAd.class.getName());
            } else if (eventInfo.getAddDesire().equals("2")) {
                PostINeedAd destinaion = new PostINeedAd();
                destinaion.setArguments(bundle);
                addChildFragment(destinaion, PostINeedAd.class.getName());
            }
        } else if (eventInfo.getUserType().equals("3")) {
            DisposalAd disposalAd = new DisposalAd();
            disposalAd.setArguments(bundle);
            addChildFragment(disposalAd, DisposalAd.class.getName());
        } else if (eventInfo.getUserType().equals("2")) {
            SupplyAd supplyAd = new SupplyAd();
            supplyAd.setArguments(bundle);
            addChildFragment(supplyAd, SupplyAd.class.getName());
        }
    }

    /**
     * No work is done when the message dialog opens.
     */
    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        if (isTerminate) {
            if(googleMap!=null){

            }

        }
    }

    /**
     * Called by DialogRate when the user cancels rating. It reloads the search if the map is
     * ready, the same path a filter change takes.
     */
    @Override
    public void onCancleDialog(com.midatix.model.ws.detailAdvertisementBuy.Example example) {
        if (googleMap != null) {
            onMapReady(googleMap);
        }
    }

}
