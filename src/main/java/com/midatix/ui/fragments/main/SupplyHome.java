/*
 * Shows a map of supply advertisements around the user and lets the user act on each pin.
 * onCreateView binds the views, builds the progress and message dialogs, forwards a notification
 * bundle to a SupplyAd child, and attaches a map fragment whose getMapAsync leads to onMapReady.
 * onMapReady clears the map, then 500 ms later posts a SearchCleanFill request built from
 * locationService's coordinates. On success it drops a marker at the user's position, and
 * toSetAddonMap adds one pin per result and records it in hashMapEvent. The info window adapter
 * finds a pin's SearchDatum there and wires info, mail, save, rate and call handlers, which lead
 * to toGetinformation, saveAdvertisementCall, a DialogRate whose close reruns onMapReady, or
 * system intents.
 */
package com.midatix.ui.fragments.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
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
import com.midatix.model.NotificationPojo;
import com.midatix.model.ws.passwordModule.Example;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.model.ws.searchAdvertisement.SearchDatum;
import com.midatix.model.ws.searchAdvertisement.SearchExample;
import com.midatix.service.SuperAsync;
import com.midatix.ui.dialogs.DialogRate;
import com.midatix.ui.dialogs.MenuDialog;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.main.child.BaseChild;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyHome extends BaseChild implements OnMapReadyCallback, MessageDialog.OnDialogAction, DialogRate.DialogCancleListener {

    /**
     * Endpoint for the search sent from onMapReady; saveAdvertisementCall builds its own local
     * copy of the same string.
     */
    private String url = "https://api.example/ws_v2/services.php";
    @Bind(R.id.topbar)
    RelativeLayout topBar;
    @Bind(R.id.buttonBack)
    ImageView buttonBack;
    /**
     * Initialised in onCreateView and read later, inside the delayed runnable and the marker
     * callbacks, for the user's coordinates.
     */
    LocationService locationService;
    /**
     * Current user from toGetCurrentUser; its id is sent as user_id and compared with each ad's
     * owner, and its type chooses what the first menu entry opens.
     */
    RegistrationParsing registrationParsing;
    @Bind(R.id.topbar_title)
    TextView textViewTitle;
    @Bind(R.id.buttonMenu)
    ImageView buttonMenu;

    /**
     * Non-cancelable dialog shared by every request, shown before sending and dismissed in the
     * success and failure callbacks.
     */
    private ProgressDialog progressDialog;
    private GoogleMap googleMap;
    private SearchExample searchExample;
    /**
     * Links each ad pin to its SearchDatum so getInfoWindow can find the ad for a tapped marker.
     * The user's own marker is never put in, so a lookup for it returns null. It is cleared
     * together with the map in onMapReady.
     */
    private HashMap<Marker, SearchDatum> hashMapEvent;
    private List<SearchDatum> listDatum;
    /**
     * Found in onCreateView; getInfoWindow hands it the marker, the window view and a 40 dp
     * offset.
     */
    private CustomLayout mapWrapperLayout;
    /**
     * These hold the handlers of the most recently built window; each getInfoWindow call for a
     * listed pin replaces all five.
     */
    private OnInfoWindowElemTouchListener infoButtonListenerInfo;
    private OnInfoWindowElemTouchListener infoButtonListenerMail;
    private OnInfoWindowElemTouchListener infoButtonListenerSave;
    private OnInfoWindowElemTouchListener infoButtonListenerRate;
    private OnInfoWindowElemTouchListener infoButtonListenerCall;
    private int emailListSize;
    /**
     * Request body for the search, created once and reused: each run of onMapReady overwrites the
     * same five keys.
     */
    private JSONObject jsonObject;
    private SupportMapFragment mapFargment;
    private MessageDialog messageDialog;
    /**
     * Set when a search response cannot be parsed, reset to false at the start of onMapReady, and
     * read in onClose.
     */
    private boolean isTerminate;
    /**
     * Created once per view with the SUPPLY menu type and the current user; every showMenu call
     * reuses this instance.
     */
    MenuDialog menuDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.supply, container, false);
        // Binding has to come before textViewTitle and buttonBack are used below; until then those
        // fields are null.
        ButterKnife.bind(this, view);
        // Built once here and reused by all requests; it cannot be dismissed by back or an outside
        // touch, so it blocks input until code dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setCanceledOnTouchOutside(false);
        textViewTitle.setText("SUPPLY");
        messageDialog = MessageDialog.getMessageDialog(getActivity());
        messageDialog.setOnDialogActionListener(this);
        //check for notification if coming from notification open this
        if (getArguments() != null && getArguments().getString("key") != null && getArguments().getString("key").equals("notification")) {
            // The NotificationPojo is handed on only when the arguments carry key "notification"
            // and a serializable under "class". It goes under the same two keys to a new SupplyAd
            // added as a child, and the map below is still built afterwards.
            if (getArguments().getSerializable("class") != null) {
                SupplyAd supplyAd = new SupplyAd();
                NotificationPojo notificationPojo = (NotificationPojo) getArguments().getSerializable("class");
                Bundle bundle = new Bundle();
                bundle.putString("key", "notification");
                bundle.putSerializable("class", notificationPojo);
                supplyAd.setArguments(bundle);
                addChildFragment(supplyAd, SupplyAd.class.getName());
            }
        }
        // The map lives in a child SupportMapFragment placed in R.id.supplyMap; getMapAsync at the
        // end calls onMapReady once the map exists.
        mapFargment = new SupportMapFragment();
        FragmentManager fm = getChildFragmentManager();
        buttonBack.setVisibility(View.GONE);
        hashMapEvent = new HashMap<>();
        // init starts the service with the activity; coordinates are read from it only later, in
        // the delayed runnable and the callbacks.
        locationService = new LocationService();
        locationService.init(getActivity());
        registrationParsing = toGetCurrentUser();
        menuDialog = new MenuDialog();
        menuDialog.setMenuType(MenuType.SUPPLY, registrationParsing);
        jsonObject = new JSONObject();
        FragmentTransaction ft = fm.beginTransaction();
        if (mapFargment != null) {
            mapWrapperLayout = (CustomLayout) view.findViewById(R.id.map_relative_layout);
            ft.replace(R.id.supplyMap, mapFargment);
            ft.addToBackStack(null);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
            // onMapReady is the only entry to the search; onCancleDialog also calls it again with
            // the stored map.
            mapFargment.getMapAsync(this);
        }
        return view;
    }

    /**
     * Rebuilds the whole screen: it clears markers and the pin lookup, then 500 ms later sends the
     * search and installs the marker-click and info window handlers. Running it again, as
     * onCancleDialog does, produces a fresh set of pins.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        resetStaticField();
        // The map's markers and hashMapEvent are cleared together, so no marker key in the lookup
        // outlives its pin.
        googleMap.clear();
        hashMapEvent.clear();
        isTerminate = false;
        // The work is posted to run 500 ms later, so the coordinates sent are whatever
        // locationService holds at that moment, not when the map became ready.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("Lat ", "" + locationService.getLatitude());
                Log.e("Lng ", "" + locationService.getLongitude());
                try {
                    DebugLog.e(" LATY ::::" + locationService.getLatitude() + "::: LANGG ::::" + locationService.getLongitude());
                    // Body: method SearchCleanFill, the user's id, lat and longg as decimal
                    // strings (a latitude of -33.87 is sent as "-33.87"), and user_type "2".
                    jsonObject.put("method", "SearchCleanFill");
                    jsonObject.put("user_id", registrationParsing.getId());
                    jsonObject.put("lat", "" + locationService.getLatitude());
                    jsonObject.put("longg", "" + locationService.getLongitude());
                    jsonObject.put("user_type", "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no network, or once the fragment is detached, no request is made, but the
                // camera move and the listeners below are still set.
                if (NetworkStatus.getConnectivityStatus(getActivity()) != NetworkStatus.NOT_CONNECTED) {
                    if (getActivity() != null) {
                        DebugLog.e("SUPPLY HOME IS CALLED");
                        progressDialog.show();
                        new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
                            @Override
                            public void onSuccess(String mObject) {
                                resetStaticField();
                                // The user's position marker gets title "" and no hashMapEvent
                                // entry; getInfoWindow uses that empty title to tell it apart from
                                // ad pins, which have no title at all.
                                googleMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(locationService.getLatitude(), locationService.getLongitude()))
                                        .title("")
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                                try {
                                    // The dialog is dismissed before parsing, so it closes even
                                    // when parsing throws.
                                    progressDialog.dismiss();
                                    // Any exception from here on lands in the catch below.
                                    // Examples are a null body, which makes Gson return null and
                                    // getData throw, or a non-numeric coordinate in toSetAddonMap.
                                    searchExample = new Gson().fromJson(mObject, SearchExample.class);
                                    listDatum = searchExample.getData();

                                    // An empty or missing list adds no pins, and the sucess check
                                    // below still runs.
                                    if (listDatum != null && listDatum.size() != 0) {
                                        DebugLog.e("::::::::::::::SET MAP TO SET PIN ON LOCATION:::::::::" + listDatum.toString());
                                        toSetAddonMap();
                                    }
                                    if (searchExample != null) {
                                        // A sucess of "0" shows the server's msg; this can appear
                                        // alongside pins if the same response also carried data.
                                        if (searchExample.getSucess().equalsIgnoreCase("0")) {
                                            if (getActivity() != null) {
                                                messageDialog.show("" + searchExample.getMsg());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // A parse failure marks isTerminate and shows a generic
                                    // message; the user's marker added above stays on the map.
                                    resetStaticField();
                                    isTerminate = true;
                                    if (getActivity() != null) {
                                        messageDialog.show("Bad response from server");
                                    }
                                }
                            }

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
                }
                // Zoom 10 centred on the user's coordinates; this runs whether or not a request
                // was sent.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationService.getLatitude(), locationService.getLongitude()), 10));
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        // The centre moves 90/2^11 ≈ 0.044 degrees north of the pin, so the pin
                        // sits below the middle of the screen with room above it for its window.
                        // Returning true consumes the click, so the map's own centring and window
                        // display don't run; showInfoWindow opens the window instead.
                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(marker.getPosition().latitude + (90 / Math.pow(2, 11)), marker.getPosition().longitude)));
                        marker.showInfoWindow();
                        return true;
                    }
                });
                // The map renders the returned view as a static image, so its buttons can't take
                // normal clicks. Instead, OnInfoWindowElemTouchListener handlers are attached and
                // mapWrapperLayout is given the marker and the view.
                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(final Marker marker) {
                        // A new window view is inflated on each call.
                        View v = getActivity().getLayoutInflater().inflate(R.layout.pin_popup, null);
                        if (hashMapEvent != null) {
                            final SearchDatum eventInfo = hashMapEvent.get(marker);
                            mapWrapperLayout.setMarkerWithInfoWindow(marker, v);
                            // the marker for the user's own position has an empty title and no info window
                            if (marker.getTitle() != null && marker.getTitle().equalsIgnoreCase("")) {
                                // Returning null makes the map ask getInfoContents instead.
                                v = null;
                            } else {
                                // 40 dp is converted with getPixelsFromDp, e.g. 60 px at density
                                // 1.5.
                                mapWrapperLayout.init(googleMap, getPixelsFromDp(getActivity(), 40));
                                // The constructor already looks up every child, including
                                // textViewCubic and frameLayoutRate, which the lines below don't
                                // set again.
                                ViewHolder viewHolder = new ViewHolder(v);
                                viewHolder.textViewPopupTitle = (TextView) v.findViewById(R.id.textPopUpTitle);
                                viewHolder.textViewPopupName = (TextView) v.findViewById(R.id.textPopUpName);
                                viewHolder.textViewPopupAddress = (TextView) v.findViewById(R.id.textPopUpAddress);
                                viewHolder.textViewPopupPhoneNO = (TextView) v.findViewById(R.id.textPopUpContactNo);
                                viewHolder.textViewPopupAmmout = (TextView) v.findViewById(R.id.textPopUpEAmount);
                                viewHolder.textViewPopupPercent = (TextView) v.findViewById(R.id.textView9);
                                viewHolder.buttonRate = (ImageView) v.findViewById(R.id.buttonRate);
                                viewHolder.imageButtonInforamation = (ImageView) v.findViewById(R.id.imageButtonInformation);
                                viewHolder.imageButtonMail = (ImageView) v.findViewById(R.id.imageButtonMail);
                                viewHolder.imageButtonSave = (ImageView) v.findViewById(R.id.imageButtonSave);
                                viewHolder.imageViewCall = (ImageView) v.findViewById(R.id.imageButtonCall);
                                // eventInfo is null for a marker missing from hashMapEvent; the
                                // window is then shown as inflated, with no texts or handlers set.
                                if (eventInfo != null) {
                                    viewHolder.textViewPopupName.setText("Name : " + eventInfo.getContactName());
                                    viewHolder.textViewPopupAddress.setText("Address : " + eventInfo.getSiteAddress());
                                    viewHolder.textViewPopupPhoneNO.setText("Phone no : " + eventInfo.getContactPhone());
                                    viewHolder.textViewPopupAmmout.setText("Estimated Amount : " + eventInfo.getEstimatedAmount());
                                    viewHolder.textViewPopupPercent.setText(eventInfo.getPerContaminant() + "% of Contaminant");
                                    // Only name, address and phone stay visible: title, cubic and
                                    // amount keep their space as INVISIBLE, while percent is GONE
                                    // and takes none.
                                    viewHolder.textViewPopupTitle.setVisibility(View.INVISIBLE);
                                    viewHolder.textViewCubic.setVisibility(View.INVISIBLE);
                                    viewHolder.textViewPopupAmmout.setVisibility(View.INVISIBLE);
                                    viewHolder.textViewPopupPercent.setVisibility(View.GONE);
                                    viewHolder.imageButtonSave.setTag(marker);
                                    viewHolder.imageButtonMail.setTag(marker);
                                    viewHolder.imageButtonInforamation.setTag(marker);
                                    viewHolder.buttonRate.setTag(marker);
                                    final SearchDatum finalEventInfo = eventInfo;
                                    // For the user's own ad, mail, save and call are hidden while
                                    // rate stays; for anyone else's ad all are shown. equals
                                    // throws if the ad's user id is null.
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

                                    // Listener for Info MarkerInfo
                                    infoButtonListenerInfo = new OnInfoWindowElemTouchListener(viewHolder.imageButtonInforamation,
                                            getActivity().getResources().getDrawable(R.drawable.info),
                                            getActivity().getResources().getDrawable(R.drawable.info)) {
                                        @Override
                                        protected void onClickConfirmed(View v, Marker marker) {
                                            // Info opens a detail screen for this ad through
                                            // toGetinformation.
                                            DebugLog.e("::::::::::::::::::::BUTTON INFORMATION IS CLICKED:::::::::::::" + finalEventInfo.toString());
                                            toGetinformation(finalEventInfo);
                                        }
                                    };
                                    viewHolder.imageButtonInforamation.setOnTouchListener(infoButtonListenerInfo);
                                    // Listener for Mail MarkerInfo
                                    infoButtonListenerMail = new OnInfoWindowElemTouchListener(viewHolder.imageButtonMail,
                                            getActivity().getResources().getDrawable(R.drawable.mail),
                                            getActivity().getResources().getDrawable(R.drawable.mail)) {
                                        @Override
                                        protected void onClickConfirmed(View v, Marker marker) {
                                            // Mail first shows a sheet with two choices: email the
                                            // owner's address or text their phone number, both
                                            // taken from getUserInfo.
                                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                            View view = getActivity().getLayoutInflater().inflate(R.layout.raw_share_list, null);
                                            dialogBuilder.setView(view);
                                            AlertDialog alertDialog = dialogBuilder.create();
                                            alertDialog.show();
                                            view.findViewById(R.id.linearLayoutMail).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The type message/rfc822 limits the chooser to apps
                                                    // that handle email.
                                                    Intent email = new Intent(Intent.ACTION_SEND);
                                                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{finalEventInfo.getUserInfo().getEmail()});
                                                    email.setType("message/rfc822");
                                                    startActivity(Intent.createChooser(email, "Choose an Email client :"));
                                                }
                                            });
                                            view.findViewById(R.id.linearLayoutMessage).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // ACTION_SENDTO with an smsto: URI opens a messaging
                                                    // app addressed to that number.
                                                    Uri uri = Uri.parse("smsto:" + finalEventInfo.getUserInfo().getPhoneno());
                                                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                                    startActivity(it);

                                                }
                                            });
                                        }
                                    };
                                    viewHolder.imageButtonMail.setOnTouchListener(infoButtonListenerMail);
                                    infoButtonListenerSave = new OnInfoWindowElemTouchListener(viewHolder.imageButtonSave,
                                            getActivity().getResources().getDrawable(R.drawable.save),
                                            getActivity().getResources().getDrawable(R.drawable.save)) {
                                        @Override
                                        protected void onClickConfirmed(View v, Marker marker) {
                                            DebugLog.e("::::::::::::::::::::BUTTON SAVE IS CLICKED:::::::::::::" + finalEventInfo.toString());
                                            // Save sends a SaveAdd request for this ad, unless
                                            // CleanFill.isSaved stops it.
                                            saveAdvertisementCall(finalEventInfo);
                                        }
                                    };
                                    viewHolder.imageButtonSave.setOnTouchListener(infoButtonListenerSave);
                                    infoButtonListenerRate = new OnInfoWindowElemTouchListener(viewHolder.buttonRate,
                                            getActivity().getResources().getDrawable(R.drawable.ratting),
                                            getActivity().getResources().getDrawable(R.drawable.ratting)) {
                                        @Override
                                        protected void onClickConfirmed(View v, Marker marker) {
                                            DebugLog.e("::::::::::::::::::::BUTTON RATE IS CLICKED:::::::::::::");
                                            // Rate opens DialogRate with the ad id under "id".
                                            // This fragment is its callback, so closing it reruns
                                            // onMapReady through onCancleDialog. It is shown on
                                            // getFragmentManager, not the child manager.
                                            DialogRate dialogRate = new DialogRate();
                                            dialogRate.setCallback(SupplyHome.this);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("id", finalEventInfo.getId());
                                            dialogRate.setArguments(bundle);
                                            dialogRate.setListener(registrationParsing);
                                            dialogRate.show(getFragmentManager(), DialogRate.class.getName());
                                        }
                                    };
                                    viewHolder.buttonRate.setOnTouchListener(infoButtonListenerRate);

                                    infoButtonListenerCall = new OnInfoWindowElemTouchListener(viewHolder.imageViewCall,
                                            getActivity().getResources().getDrawable(R.drawable.call_marker),
                                            getActivity().getResources().getDrawable(R.drawable.call_marker)) {
                                        @Override
                                        protected void onClickConfirmed(View v, Marker marker) {
                                            DebugLog.e("::::::::::::::::::::BUTTON INFORMATION IS CLICKED:::::::::::::" + finalEventInfo.toString());

                                            // Call dials the ad's contact phone, not the
                                            // getUserInfo number used by mail. ACTION_CALL needs
                                            // the CALL_PHONE permission; the SecurityException
                                            // thrown without it is caught and only printed.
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
                                }
                            }
                        }
                        return v;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        return null;
                    }
                });
            }
        }, 500);

    }

    /**
     * Adds one blue pin per listDatum entry at its parsed lat/longg and records the marker-to-ad
     * pair in hashMapEvent. For example, lat "-36.85" and longg "174.76" become LatLng(-36.85,
     * 174.76). Double.parseDouble throws on a null or non-numeric coordinate; that stops the loop
     * with the earlier pins left in place and lands in onSuccess's catch. Pins get no title, which
     * is how getInfoWindow tells them from the user's marker.
     */
    private void toSetAddonMap() {
        Marker[] markers = new Marker[listDatum.size()];
        if (listDatum != null) {
            DebugLog.e("::::::::::::::SET MAP TO SET PIN ON LOCATION:::::::::");
            for (int i = 0; i < listDatum.size(); i++) {
                SearchDatum eventInfo = new SearchDatum();
                Double lat = Double.parseDouble(listDatum.get(i).getLat());
                Double longg = Double.parseDouble(listDatum.get(i).getLongg());
                DebugLog.e("::::::::::::::SET MAP TO SET PIN ON LOCATION:::::::::"
                        + listDatum.get(i).getLat() + ":::: " + listDatum.get(i).getLongg() + listDatum.get(i).getTitle());
                eventInfo = listDatum.get(i);
                // The marker returned by addMarker is the one the map later passes to
                // getInfoWindow, so it serves as the lookup key.
                markers[i] = googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, longg)).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_blue)));
                hashMapEvent.put(markers[i], eventInfo);
            }
        }
    }

    /**
     * Opens the shared menuDialog just below the top bar and handles the item picked; the binder
     * calls it from the menu button.
     */
    @Override
    @OnClick(R.id.buttonMenu)
    public void showMenu() {
        Log.e(getClass().getName(), ":::::  SHOW MENU ::::::");
        try {
            Bundle bundle = new Bundle();
            // Y is the top bar's bottom edge in pixels, relative to its parent. Exceptions from
            // this step are only printed, and the dialog is still shown.
            bundle.putFloat("Y", topBar.getBottom());
            menuDialog.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        menuDialog.show(getActivity().getSupportFragmentManager(), "");
        menuDialog.setOnMenuItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("BUY SELL HIRE", "::::: ID IS :::::: " + i);
                Bundle bundle = new Bundle();
                // add_type "S" reaches only the saved-list and product-listing screens of
                // positions 0 and 1; positions 2 and 3 open screens with no arguments.
                bundle.putString("add_type", "S");
                switch (i) {
                    case 0:
                        // Position 0 depends on the user type: for "I" it adds the saved list just
                        // like position 1, otherwise it replaces the view with the product
                        // listing.
                        if (registrationParsing.getType().equalsIgnoreCase("I")) {
                            MenuSavedList fragmentSavedList = new MenuSavedList();
                            fragmentSavedList.setArguments(bundle);
                            addChildFragment(fragmentSavedList, MenuSavedList.class.getName());
                        } else {
                            MenuProductListing fragment = new MenuProductListing();
                            fragment.setArguments(bundle);
                            replaceChildFragment(fragment, MenuProductListing.class.getName());
                        }
                        break;
                    case 1:
                        MenuSavedList fragmentSavedList = new MenuSavedList();
                        fragmentSavedList.setArguments(bundle);
                        addChildFragment(fragmentSavedList, MenuSavedList.class.getName());
                        break;
                    case 2:

                        replaceChildFragment(new SupplyAd(), SupplyAd.class.getName());
                        break;
                    case 3:
                        addChildFragment(new MenuExpiredAddsList(), MenuExpiredAddsList.class.getName());
                        break;
                    default:
                        break;
                }
                // Every position, including unknown ones, ends with the dialog dismissed.
                menuDialog.dismiss();
            }
        });
    }

    /**
     * Converts a dp value to pixels using the screen density.
     *
     * @param context
     * @param dp
     * @return
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 25 dp at
        // density 1.5 is 37.5, plus 0.5 gives 38.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        if (isTerminate) {
            if (googleMap != null) {
            }
        }
    }

    /**
     * Holds the child views of one inflated pin_popup window, created fresh for each getInfoWindow
     * call; the constructor looks up all thirteen children by id.
     */
    public class ViewHolder {
        public TextView textViewPopupTitle;
        public TextView textViewPopupName;
        public TextView textViewPopupAddress;
        public TextView textViewPopupPhoneNO;
        public TextView textViewPopupAmmout;
        public TextView textViewPopupPercent;
        public TextView textViewCubic;
        public ImageView buttonRate;
        public ImageView imageButtonInforamation;
        public ImageView imageButtonMail;
        public ImageView imageButtonSave;
        public FrameLayout frameLayoutRate;
        public ImageView imageViewCall;

        ViewHolder(View v) {
            textViewPopupTitle = (TextView) v.findViewById(R.id.textPopUpTitle);
            textViewPopupName = (TextView) v.findViewById(R.id.textPopUpName);
            textViewPopupAddress = (TextView) v.findViewById(R.id.textPopUpAddress);
            textViewPopupPhoneNO = (TextView) v.findViewById(R.id.textPopUpContactNo);
            textViewPopupAmmout = (TextView) v.findViewById(R.id.textPopUpEAmount);
            textViewPopupPercent = (TextView) v.findViewById(R.id.textView9);
            textViewCubic = (TextView) v.findViewById(R.id.textPopUpCubicMeter);
            buttonRate = (ImageView) v.findViewById(R.id.buttonRate);
            imageButtonInforamation = (ImageView) v.findViewById(R.id.imageButtonInformation);
            imageButtonMail = (ImageView) v.findViewById(R.id.imageButtonMail);
            imageButtonSave = (ImageView) v.findViewById(R.id.imageButtonSave);
            frameLayoutRate = (FrameLayout) v.findViewById(R.id.frameLayoutRate);
            imageViewCall = (ImageView) v.findViewById(R.id.imageButtonCall);
        }
    }

    // save advertisement
    public void saveAdvertisementCall(SearchDatum eventInfo) {
        // It uses its own message dialog and URL, leaving the fields of the same names untouched.
        final MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());
        String url = "https://api.example/ws_v2/services.php";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "SaveAdd");
            jsonObject.put("cleanfill_id", eventInfo.getId());
            jsonObject.put("user_id", registrationParsing.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When CleanFill.isSaved is true, nothing is sent and no message is shown.
        if (!CleanFill.isSaved) {
            progressDialog.show();
            new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
                @Override
                public void onSuccess(String mObject) {
                    resetStaticField();
                    progressDialog.dismiss();
                    try {
                        // The server's msg is shown as is, whether the save succeeded or was
                        // refused; a body that cannot be parsed shows the generic message.
                        Example example = new Gson().fromJson(mObject, Example.class);
                        if (getActivity() != null) {
                            messageDialog.show(example.getMsg());
                        }
                    } catch (Exception e) {
                        if (getActivity() != null) {
                            messageDialog.show("Bad response from server");
                        }
                    }
                }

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
    }


    /**
     * Opens the detail screen that matches the ad's user type, passing the ad under "classInfo"
     * with key "information". Type "1" splits on add desire: "1" opens PostIHaveAd and "2" opens
     * PostINeedAd. Type "3" opens DisposalAd and type "2" opens SupplyAd. Any other type or desire
     * opens nothing, and a null user type or desire throws.
     */
    public void toGetinformation(SearchDatum eventInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("classInfo", eventInfo);
        bundle.putString("key", "information");
        if (eventInfo.getUserType().equals("1")) {
            if (eventInfo.getAddDesire().equals("1")) {
                PostIHaveAd postIHaveAd = new PostIHaveAd();
                postIHaveAd.setArguments(bundle);
                addChildFragment(postIHaveAd, PostIHaveAd.class.getName());
            } else if (eventInfo.getAddDesire().equals("2")) {
                PostINeedAd postINeedAd = new PostINeedAd();
                postINeedAd.setArguments(bundle);
                addChildFragment(postINeedAd, PostINeedAd.class.getName());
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

    //when dialog rate close data should refresh
    @Override
    public void onCancleDialog(com.midatix.model.ws.detailAdvertisementBuy.Example example) {
        // The rated ad's data is ignored; reusing the stored map reruns onMapReady, which clears
        // all pins and searches again.
        if (googleMap != null) {
            onMapReady(googleMap);
        }
    }
}
