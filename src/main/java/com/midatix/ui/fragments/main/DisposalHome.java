/*
 * Shows a map of disposal listings near the user and lets the user act on each listing.
 * onCreateView builds the dialogs and the location service, opens a DisposalAd child when a
 * notification is passed in, and commits a map fragment whose readiness calls onMapReady. Half a
 * second later, onMapReady posts a search with the current coordinates, adds one blue pin per
 * returned listing to hashMapEvent, and installs an info window whose buttons open details,
 * sharing, saving, rating and calling. The menu button opens MenuDialog, whose items swap in child
 * fragments, and cancelling the rating dialog runs onMapReady again to reload the map.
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

public class DisposalHome extends BaseChild implements OnMapReadyCallback, MessageDialog.OnDialogAction, DialogRate.DialogCancleListener {

    /**
     * Set up in onCreateView with the disposal menu type and the current user. showMenu shows it
     * and sets its item listener again on every call.
     */
    MenuDialog menuDialog;
    /**
     * Initialised with the activity. Its latitude and longitude are read when the delayed map work
     * runs, both for the search request and for the position pin and the camera.
     */
    LocationService locationService;
    /**
     * The current user, read once in onCreateView. Its id goes into every request, and it decides
     * whether a listing is the user's own and what the first menu item opens.
     */
    RegistrationParsing registrationParsing;
    @Bind(R.id.topbar)
    RelativeLayout topBar;
    private SupportMapFragment mapFargment;
    private GoogleMap googleMap;
    private ProgressDialog progressDialog;
    private MessageDialog messageDialog;
    /**
     * Set to true only when a search response fails to parse or place its pins. It is reset to
     * false at the start of onMapReady and saveAdvertisementCall, and onClose reads it.
     */
    private boolean isTerminate;

    /**
     * Maps each listing pin to its data so getInfoWindow can fill the popup. The position pin is
     * never added, so a lookup for it returns null.
     */
    private HashMap<Marker, SearchDatum> hashMapEvent;
    /**
     * These five listeners are rebuilt each time a popup is drawn, so they always refer to the
     * buttons of the most recently drawn popup.
     */
    private OnInfoWindowElemTouchListener infoButtonListenerMail;
    private OnInfoWindowElemTouchListener infoButtonListenerSave;
    private OnInfoWindowElemTouchListener infoButtonListenerCall;
    private OnInfoWindowElemTouchListener infoButtonListenerInfo;
    private OnInfoWindowElemTouchListener infoButtonListenerRate;
    /**
     * Endpoint for the search request. saveAdvertisementCall repeats the same value in a local
     * variable.
     */
    private String url = "https://backend.example/ws_v2/services.php";
    /**
     * The last parsed search response. listDatum holds its data list, which toSetAddonMap reads.
     */
    private SearchExample searchExample;
    /**
     * The layout around the map, found in onCreateView. getInfoWindow hands it each shown marker
     * together with its popup view and a 40 dp offset.
     */
    private CustomLayout mapWrapperLayout;
    private List<SearchDatum> listDatum;
    @Bind(R.id.topbar_title)
    TextView textViewTitle;
    @Bind(R.id.buttonBack)
    ImageView buttonBack;
    @Bind(R.id.buttonMenu)
    ImageView buttonMenu;
    /**
     * The search request body, reused on every onMapReady run. Each put replaces the value under
     * the same key, so the body keeps the same five keys.
     */
    private JSONObject jsonObject;
    private int emailListSize;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.disposal, container, false);
        ButterKnife.bind(this, view);
        // The dialog cannot be closed with back or an outside touch, so it stays up until a
        // request callback dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setCanceledOnTouchOutside(false);
        textViewTitle.setText("DISPOSAL");
        mapFargment = new SupportMapFragment();
        messageDialog = MessageDialog.getMessageDialog(getActivity());
        messageDialog.setOnDialogActionListener(this);
        locationService = new LocationService();
        locationService.init(getActivity());
        hashMapEvent = new HashMap<Marker, SearchDatum>();
        FragmentManager fm = getChildFragmentManager();
        buttonBack.setVisibility(View.GONE);
        menuDialog = new MenuDialog();
        // The user must be known before the menu is configured, because MenuDialog receives it
        // together with the menu type.
        registrationParsing = toGetCurrentUser();
        menuDialog.setMenuType(MenuType.DISPOSAL, registrationParsing);
        FragmentTransaction ft = fm.beginTransaction();

        // The notification path runs only when the arguments carry key "notification" and a
        // serialized "class". It forwards that same NotificationPojo to a new DisposalAd child,
        // while the map is still set up below.
        if (getArguments() != null) {
            if (getArguments().getString("key") != null && getArguments().getString("key").equals("notification")) {
                if (getArguments().getSerializable("class") != null) {
                    DisposalAd disposalAd = new DisposalAd();
                    NotificationPojo notificationPojo = (NotificationPojo) getArguments().getSerializable("class");
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "notification");
                    bundle.putSerializable("class", notificationPojo);
                    disposalAd.setArguments(bundle);
                    addChildFragment(disposalAd, DisposalAd.class.getName());
                }
            }
        }
        jsonObject = new JSONObject();
        // mapFargment is created a few lines above, so this branch always runs.
        if (mapFargment != null) {
            mapWrapperLayout = (CustomLayout) view.findViewById(R.id.map_relative_layout);
            // The map fragment goes into the disposalMap container through the child fragment
            // manager and is pushed onto the back stack. getMapAsync, called after the commit,
            // calls onMapReady once the map is available.
            ft.replace(R.id.disposalMap, mapFargment);
            ft.addToBackStack(null);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
            mapFargment.getMapAsync(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // onCancleDialog calls this again on the same map. Clearing both the map and hashMapEvent
        // keeps the pin-to-listing lookup in step with the pins actually drawn.
        resetStaticField();
        this.googleMap = googleMap;
        googleMap.clear();
        hashMapEvent.clear();
        isTerminate = false;
        // The handler is created on the thread that runs onMapReady, and everything below runs 500
        // ms later. The coordinates are read at that moment, not when the map became ready.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("Lat ", "" + locationService.getLatitude());
                Log.e("Lng ", "" + locationService.getLongitude());
                try {
                    DebugLog.e(" LATY ::::" + locationService.getLatitude() + "::: LANGG ::::" + locationService.getLongitude());

                    // The body sends the coordinates as strings under "lat" and "longg", together
                    // with a fixed user_type of "3".
                    jsonObject.put("method", "SearchCleanFill");
                    jsonObject.put("user_id", registrationParsing.getId());
                    jsonObject.put("lat", "" + locationService.getLatitude());
                    jsonObject.put("longg", "" + locationService.getLongitude());
                    jsonObject.put("user_type", "3");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // With no connection, no request and no progress dialog appear. The camera move
                // and the map listeners below are still installed.
                if (NetworkStatus.getConnectivityStatus(getActivity()) != NetworkStatus.NOT_CONNECTED) {
                    if (getActivity() != null) {
                        DebugLog.e("DISPOSAL HOME IS CALELD");
                        progressDialog.show();

                        new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
                            @Override
                            public void onSuccess(String mObject) {
                                // The position pin is added with an empty title before the reply
                                // is parsed, so it appears even when the reply turns out to be
                                // bad.
                                resetStaticField();
                                googleMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(locationService.getLatitude(), locationService.getLongitude()))
                                        .title("")
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                                try {
                                    progressDialog.dismiss();
                                    searchExample = new Gson().fromJson(mObject, SearchExample.class);
                                    listDatum = searchExample.getData();
                                    // Pins are placed only for a non-empty list. A success value
                                    // of "0" shows the server's message, and a reply can both
                                    // place pins and show that message.
                                    if (listDatum != null && listDatum.size() != 0) {
                                        DebugLog.e("::::::::::::::SET MAP TO SET PIN ON LOCATION:::::::::" + listDatum.toString());
                                        toSetAddonMap();
                                    }
                                    if (searchExample != null && searchExample.getSucess().equalsIgnoreCase("0")) {
                                        if (getActivity() == null) {
                                            return;
                                        } else {
                                            messageDialog.show("" + searchExample.getMsg());
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception while parsing or placing pins lands here and
                                    // sets isTerminate. Pins added before the exception stay on
                                    // the map.
                                    progressDialog.dismiss();
                                    isTerminate = true;
                                    if (getActivity() == null) {
                                        return;
                                    } else {
                                        messageDialog.show("Bad response from server");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                // A transport failure shows the same message as a bad reply but
                                // leaves isTerminate unchanged.
                                resetStaticField();
                                progressDialog.dismiss();
                                if (getActivity() != null) {
                                    messageDialog.show("Bad response from server");
                                }
                            }
                        });

                    }
                }
                // The camera centres on the current coordinates at zoom 10 without waiting for the
                // request to finish.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationService.getLatitude(), locationService
                                .getLongitude()), 10
                ));
                // Returning true consumes the click, so the map's default centring is skipped. The
                // camera instead moves by 90 / 2^11 = 90 / 2048, about 0.044 degrees of latitude.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        // Move the camera slightly north of the marker so the info window fits on screen
                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(
                                new LatLng(marker.getPosition().latitude +
                                        90 / Math.pow(2, 11), marker.getPosition().longitude)));


                        marker.showInfoWindow();

                        return true;
                    }
                });
                // getInfoWindow supplies the whole window, and getInfoContents always returns
                // null. For the position pin both return null, which leaves the map's default
                // info-window handling.
                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        View v = getActivity().getLayoutInflater().inflate(R.layout.pin_popup, null);

                        if (hashMapEvent != null) {

                            // The lookup returns null for any marker not placed by toSetAddonMap.
                            final SearchDatum eventInfo = hashMapEvent.get(marker);
                            mapWrapperLayout.setMarkerWithInfoWindow(marker, v);
                            // Only the position pin is given an empty title. Listing pins have no
                            // title set, so they take the else branch.
                            if (marker.getTitle() != null && marker.getTitle().equalsIgnoreCase("")) {
                                v = null;
                            } else {
                                // The 40 dp offset is converted to pixels. At density 2.0 it
                                // becomes 80.
                                mapWrapperLayout.init(googleMap, getPixelsFromDp(getActivity(), 40));
                                // The constructor already finds these views. The lines below find
                                // most of them again, while textViewCubic and frameLayoutRate come
                                // only from the constructor.
                                ViewHolder viewHolder = new ViewHolder(v);
                                viewHolder.textViewPopupTitle = (TextView) v.findViewById(R.id.textPopUpTitle);
                                viewHolder.textViewPopupName = (TextView) v.findViewById(R.id.textPopUpName);
                                viewHolder.textViewPopupAddress = (TextView) v.findViewById(R.id.textPopUpAddress);
                                viewHolder.textViewPopupPhoneNO = (TextView) v.findViewById(R.id.textPopUpContactNo);
                                viewHolder.textViewPopupAmmout = (TextView) v.findViewById(R.id.textPopUpEAmount);
                                viewHolder.textViewPopupPercent = (TextView) v.findViewById(R.id.textView9);
                                viewHolder.imageButtonInforamation = (ImageView) v.findViewById(R.id.imageButtonInformation);
                                viewHolder.imageButtonMail = (ImageView) v.findViewById(R.id.imageButtonMail);
                                viewHolder.imageButtonSave = (ImageView) v.findViewById(R.id.imageButtonSave);
                                viewHolder.imageViewCall = (ImageView) v.findViewById(R.id.imageButtonCall);
                                viewHolder.buttonRate = (ImageView) v.findViewById(R.id.buttonRate);


                                // When no listing matches, the popup shows the layout's default
                                // text and its buttons get no listeners.
                                if (eventInfo != null) {
                                    viewHolder.textViewPopupName.setText("Name : " + eventInfo.getContactName());
                                    viewHolder.textViewPopupAddress.setText("Address : " + eventInfo.getSiteAddress());
                                    viewHolder.textViewPopupPhoneNO.setText("Phone no : " + eventInfo.getContactPhone());
                                    viewHolder.textViewPopupAmmout.setText("Estimated Amount : " + eventInfo.getEstimatedAmount());
                                    viewHolder.textViewPopupPercent.setText(eventInfo.getPerContaminant() + "% of Contaminant");
                                    // The title, cubic-metre text, amount and percentage are
                                    // hidden, leaving name, address and phone as the visible
                                    // details.
                                    viewHolder.textViewPopupTitle.setVisibility(View.INVISIBLE);
                                    viewHolder.textViewCubic.setVisibility(View.INVISIBLE);
                                    viewHolder.textViewPopupAmmout.setVisibility(View.INVISIBLE);
                                    viewHolder.textViewPopupPercent.setVisibility(View.GONE);

                                    viewHolder.imageButtonSave.setTag(marker);
                                    viewHolder.imageButtonMail.setTag(marker);
                                    viewHolder.imageButtonInforamation.setTag(marker);
                                    viewHolder.buttonRate.setTag(marker);

                                    final SearchDatum finalEventInfo = eventInfo;
                                    // On the user's own listing, compared by id string, mail, save
                                    // and call are hidden and rating stays. On anyone else's
                                    // listing all of them, including the rate frame, are shown.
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

                                    // Each listener gets its button and the same drawable for both
                                    // image arguments. Because the listeners are rebuilt on every
                                    // draw, they close over the listing of the marker just shown.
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

                                    infoButtonListenerMail = new OnInfoWindowElemTouchListener(viewHolder.imageButtonMail,
                                            getActivity().getResources().getDrawable(R.drawable.mail),
                                            getActivity().getResources().getDrawable(R.drawable.mail)) {
                                        @Override
                                        protected void onClickConfirmed(View v, Marker marker) {

                                            // Opens a share dialog with two rows. One starts an
                                            // email to the listing owner's email address, and the
                                            // other starts an SMS to the owner's phone number from
                                            // the user info.
                                            android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                            View view = getActivity().getLayoutInflater().inflate(R.layout.raw_share_list, null);
                                            dialogBuilder.setView(view);
                                            android.support.v7.app.AlertDialog alertDialog = dialogBuilder.create();
                                            alertDialog.show();

                                            view.findViewById(R.id.linearLayoutMail).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent email = new Intent(Intent.ACTION_SEND);
                                                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{finalEventInfo.getUserInfo().getEmail()});
                                                    // The message/rfc822 type limits the chooser to apps
                                                    // that handle email.
                                                    email.setType("message/rfc822");
                                                    startActivity(Intent.createChooser(email, "Choose an Email client :"));
                                                }
                                            });
                                            view.findViewById(R.id.linearLayoutMessage).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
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

                                            // The rating dialog receives the listing id under "id"
                                            // and this fragment as its callback, so cancelling it
                                            // reloads the map through onCancleDialog.
                                            DialogRate dialogRate = new DialogRate();
                                            dialogRate.setCallback(DisposalHome.this);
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
                                            // ACTION_CALL dials the listing's contact phone
                                            // directly rather than the user-info number used for
                                            // SMS. An exception from startActivity, for example a
                                            // SecurityException when call permission is missing,
                                            // is only printed.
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
                        // Returns null for the position pin and the filled popup for a listing
                        // pin.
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
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. At
     * density 1.5, 40 dp gives 40 × 1.5 + 0.5 = 60.5, which becomes 60.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Parses each listing's lat and longg strings. A NumberFormatException leaves the earlier pins
     * in place, skips the rest, and reaches the catch in onSuccess, which shows the bad-response
     * message.
     */
    private void toSetAddonMap() {

        Marker[] markers = new Marker[listDatum.size()];
        if (listDatum != null) {
            DebugLog.e("::::::::::::::SET MAP TO SET PIN ON LOCATION:::::::::");
            for (int i = 0; i < listDatum.size(); i++) {
                // The new SearchDatum is immediately replaced by the list element, so each map
                // value is the listing object from the response.
                SearchDatum eventInfo = new SearchDatum();
                Double lat = Double.parseDouble(listDatum.get(i).getLat());
                Double longg = Double.parseDouble(listDatum.get(i).getLongg());
                DebugLog.e("::::::::::::::SET MAP TO SET PIN ON LOCATION:::::::::" + listDatum.get(i).getLat() + ":::: " + listDatum.get(i).getLongg() + listDatum.get(i).getTitle());
                eventInfo = listDatum.get(i);
                // Listing pins get no title, which is how getInfoWindow tells them apart from the
                // position pin.
                markers[i] = googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, longg)).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_blue)));
                hashMapEvent.put(markers[i], eventInfo);
            }
        }
    }

    @Override
    @OnClick(R.id.buttonMenu)
    public void showMenu() {
        Log.e(getClass().getName(), ":::::  SHOW MENU ::::::");
        try {
            Bundle bundle = new Bundle();
            // The top bar's bottom edge in pixels is passed to the dialog as float "Y". Any
            // failure building the arguments is printed, and the menu is shown anyway.
            bundle.putFloat("Y", topBar.getBottom());
            menuDialog.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        menuDialog.show(getActivity().getSupportFragmentManager(), "");
        menuDialog.setOnMenuItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                Log.e("BUY SELL HIRE", "::::: ID IS :::::: " + i);
                Bundle bundle = new Bundle();
                // Only items 0 and 1 use this bundle with add_type "D". Items 2 and 3 open their
                // fragments without arguments.
                bundle.putString("add_type", "D");
                // Item 0 depends on the user type: "I" stacks the saved list, any other type
                // replaces with the product listing. Any position other than 0 to 3 only closes
                // the menu.
                switch (i) {
                    case 0:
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
                        replaceChildFragment(new DisposalAd(), DisposalAd.class.getName());
                        break;
                    case 3:
                        addChildFragment(new MenuExpiredAddsList(), MenuExpiredAddsList.class.getName());
                        break;
                }
                // The menu is dismissed after every item, including positions that open nothing.
                menuDialog.dismiss();
            }
        });
    }

    /**
     * Sends a SaveAdd request with the listing id as cleanfill_id and the user id. It runs only
     * while the static CleanFill.isSaved is false, and otherwise does nothing and shows no
     * message.
     */
    public void saveAdvertisementCall(SearchDatum eventInfo) {

        // A separate MessageDialog is used here, shadowing the field, and it is captured by the
        // callbacks below.
        final MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());
        messageDialog.setOnDialogActionListener(this);
        isTerminate = false;
        String url = "https://backend.example/ws_v2/services.php";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "SaveAdd");
            jsonObject.put("cleanfill_id", eventInfo.getId());
            jsonObject.put("user_id", registrationParsing.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (CleanFill.isSaved == false) {
            progressDialog.show();
            new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
                @Override
                public void onSuccess(String mObject) {
                    resetStaticField();
                    progressDialog.dismiss();
                    try {
                        // The reply is parsed as Example, and its msg is shown. A parse failure
                        // shows the bad-response message instead.
                        Example example = new Gson().fromJson(mObject, Example.class);
                        messageDialog.show(example.getMsg());
                    } catch (Exception e) {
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
     * Holds the popup's views. The constructor looks up all thirteen of them by id, and
     * getInfoWindow reassigns most of them.
     */
    public class ViewHolder {
        public TextView textViewPopupTitle,
                textViewPopupName,
                textViewPopupAddress,
                textViewPopupPhoneNO,
                textViewPopupAmmout,
                textViewPopupPercent,
                textViewCubic;

        public ImageView buttonRate;
        public ImageView imageButtonInforamation,
                imageButtonMail,
                imageButtonSave;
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

    /**
     * Opens the listing's detail screen with the listing under "classInfo" and key "information".
     * User type "1" opens PostIHaveAd for add desire "1" and PostINeedAd for "2". Type "3" opens
     * DisposalAd and type "2" opens SupplyAd. Any other combination opens nothing.
     */
    public void toGetinformation(SearchDatum eventInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("classInfo", eventInfo);
        bundle.putString("key", "information");
        if (eventInfo.getUserType().equals("1")) {
            if (eventInfo.getAddDesire().equals("1")) {
                PostIHaveAd fragment = new PostIHaveAd();
                fragment.setArguments(bundle);
                addChildFragment(fragment, PostIHaveAd.class.getName());
            } else if (eventInfo.getAddDesire().equals("2")) {
                PostINeedAd fragment = new PostINeedAd();
                fragment.setArguments(bundle);
                addChildFragment(fragment, PostINeedAd.class.getName());
            }
        } else if (eventInfo.getUserType().equals("3")) {
            DisposalAd fragment = new DisposalAd();
            fragment.setArguments(bundle);
            addChildFragment(fragment, DisposalAd.class.getName());
        } else if (eventInfo.getUserType().equals("2")) {
            SupplyAd fragment = new SupplyAd();
            fragment.setArguments(bundle);
            addChildFragment(fragment, SupplyAd.class.getName());
        }
    }

    /**
     * Cancelling the rating dialog reruns onMapReady on the stored map, which clears the pins and
     * repeats the search. The passed example is not used.
     */
    @Override
    public void onCancleDialog(
            com.midatix.model.ws.detailAdvertisementBuy.Example example) {
        if (googleMap != null) {
            onMapReady(googleMap);
        }
    }
}
