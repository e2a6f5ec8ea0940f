/*
 * Hosts the home screen, where a radio group selects one of five tabs. Each tab is a fragment
 * added into placeholder2 and kept in hashMapFrames under its class name, and switching hides
 * every stored fragment and shows the chosen one. onCreate selects the first tab, either Clean
 * Fill or one chosen by a stored notification's flag, and attaches the checked-change listener
 * only afterwards, so that initial check does not also run setNavigation. Purchases are relayed:
 * startToCallInappTasks records the purchase kind and a listener, and onActivityResult reports
 * success or failure to that listener. Location and connectivity events open dialogs, and flags
 * stop the same dialog from stacking.
 */
package com.midatix.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.midatix.Util.DataToPref;
import com.midatix.Util.GoogleInappPurchase;
import com.midatix.Util.LocationService;
import com.midatix.Utils.DebugLog;
import com.midatix.constant.MenuType;
import com.midatix.earthmoving.R;
import com.midatix.model.MenuItem;
import com.midatix.model.NotificationPojo;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.ui.abstraction.CommonHome;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.dialogs.NetworkConnectionDialog;
import com.midatix.ui.fragments.AbstractFragment.BaseHomeFragment;
import com.midatix.ui.fragments.listener.InappListener;
import com.midatix.ui.fragments.listener.LocationListener;
import com.midatix.ui.fragments.main.child.BaseChild;
import com.midatix.ui.fragments.main.child.BuySellHireFragment;
import com.midatix.ui.fragments.main.child.CleanFillFragment;
import com.midatix.ui.fragments.main.child.DisposalFragment;
import com.midatix.ui.fragments.main.child.SettingFragment;
import com.midatix.ui.fragments.main.child.SupplyFragment;
import com.nullwire.trace.ExceptionHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends RootActivity implements CommonHome, FragmentManager.OnBackStackChangedListener, MessageDialog.OnDialogAction {

    /**
     * Set in onCreate and onResume and cleared in onDestroy, so getInstance returns null before
     * creation and after destruction.
     */
    public static HomeActivity homeActivity;

    @Bind(R.id.navigationItem)
    RadioGroup navigationItem;

    @Bind(R.id.buttonCleanfill)
    RadioButton radioButtonCleanFill;

    @Bind(R.id.buttonDisposal)
    RadioButton radioButtonbuttonDisposal;

    @Bind(R.id.buttonSupply)
    RadioButton radioButtonbuttonSupply;

    @Bind(R.id.buttonBuySell)
    RadioButton radioButtonbuttonBuySell;

    @Bind(R.id.buttonSetting)
    RadioButton radioButtonbuttonSetting;

    @Bind(R.id.include)
    LinearLayout linearLayoutInclude;

    /**
     * True from the moment onConnectionOFF shows the offline dialog until onConnectionON clears
     * it.
     */
    boolean isConnectionDialogShown;
    private NetworkConnectionDialog networkConnectionDialog;
    private GoogleInappPurchase mHelper;
    /**
     * Keyed by fragment class name, the same string replaceFragment uses as the tag and the
     * back-stack entry name; each value is the one live instance of that tab.
     */
    public HashMap<String, Fragment> hashMapFrames;
    /**
     * These three are reset together by startToCallInappTasks, which then sets at most one;
     * onActivityResult picks its branch from them.
     */
    private boolean isBuy;
    private boolean isSupply;
    private boolean isDisposal;

    private InappListener inAppCallback;
    private boolean isNOtification;
    private LocationService locationService;
    private MessageDialog messageDialog;
    /**
     * Set once the missing-location message is shown and cleared in onClose, so the message
     * appears only once per close.
     */
    private boolean isOpen;
    RegistrationParsing registrationParsing;

    public static HomeActivity getInstance() {
        return homeActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        ExceptionHandler.register(this, "http://crash-reports.example/wconnect/ws/crashcall.php?");
        // Must exist before any replaceFragment call, because isOnBackstack iterates it. On a
        // recreation it takes back the tabs the fragment manager restored, one per back-stack entry.
        hashMapFrames = new HashMap<>();
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            String name = getSupportFragmentManager().getBackStackEntryAt(i).getName();
            // The entry name finds the fragment because replaceFragment commits each tab with its
            // class name as both the tag and the back-stack name.
            hashMapFrames.put(name, getSupportFragmentManager().findFragmentByTag(name));
        }
        // Views must be bound before the typeface and radio-check calls below, which use these
        // fields.
        ButterKnife.bind(this, this);
        setBackButton(false);
        homeActivity = this;
        mHelper = new GoogleInappPurchase(this);
        messageDialog = MessageDialog.getMessageDialog(this);
        messageDialog.setOnDialogActionListener(this);
        locationService = new LocationService();
        locationService.setLocationListener(new LocationListener() {
            @Override
            public void onLocationNoFound() {

                // A longitude of exactly 0 is taken as no fix; other values leave the message
                // unshown.
                if (locationService.getLongitude() == 0) {
                    if (!isOpen) {
                        messageDialog.show("To re-enable, please go to Settings and turn on Location Service");
                    }
                    isOpen = true;
                }
            }
        });
        // Initialised here once, and again 2000 ms after every onResume.
        locationService.init(this);

        registrationParsing = DataToPref.getUser(this);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MYRIADPROREGULAR.ttf");
        radioButtonCleanFill.setTypeface(tf);
        radioButtonbuttonDisposal.setTypeface(tf);
        radioButtonbuttonSupply.setTypeface(tf);
        radioButtonbuttonBuySell.setTypeface(tf);
        radioButtonbuttonSetting.setTypeface(tf);


        // Without a "key" extra the app opens on Clean Fill. With it, the stored notification
        // selects the tab, and a null notification, a null flag or an unmatched flag adds no
        // fragment at all.
        if (getIntent().getStringExtra("key") == null) {
            navigationItem.check(R.id.buttonCleanfill);
            onCleanFillClick();
        } else {
            NotificationPojo notificationPojo =DataToPref.getNotificationData(this);
            DebugLog.e(":::::::: CLASS POJO IS :::::::: "+notificationPojo);
            if(notificationPojo!=null) {
                isNOtification = true;

                // The tab fragment receives "key" = "notification" and the notification object
                // under "class".
                Bundle bundle = new Bundle();
                bundle.putString("key", "notification");
                bundle.putSerializable("class", notificationPojo);
                // The flag is matched case-insensitively: S opens Supply, D opens Disposal, B
                // opens Buy/Sell/Hire, and both H and N open Clean Fill.
                if (notificationPojo.getFlag() != null) {
                    if (notificationPojo.getFlag().equalsIgnoreCase("S")) {

                        navigationItem.check(R.id.buttonSupply);
                        setMenuType(MenuType.SUPPLY, registrationParsing);
                        BaseHomeFragment fragment = new SupplyFragment();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment, SupplyFragment.class.getName());


                    } else if (notificationPojo.getFlag().equalsIgnoreCase("D")) {
                        navigationItem.check(R.id.buttonDisposal);
                        setMenuType(MenuType.DISPOSAL, registrationParsing);
                        BaseHomeFragment fragment = new DisposalFragment();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment, DisposalFragment.class.getName());


                    } else if (notificationPojo.getFlag().equalsIgnoreCase("B")) {
                        navigationItem.check(R.id.buttonBuySell);
                        setMenuType(MenuType.BUY_SELL_HIRE, registrationParsing);
                        BaseHomeFragment fragment = new BuySellHireFragment();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment, BuySellHireFragment.class.getName());

                    } else if (notificationPojo.getFlag().equalsIgnoreCase("H")) {
                        navigationItem.check(R.id.buttonCleanfill);
                        setMenuType(MenuType.CLEAN_FILL, registrationParsing);
                        BaseHomeFragment fragment = new CleanFillFragment();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment, CleanFillFragment.class.getName());

                    } else if (notificationPojo.getFlag().equalsIgnoreCase("N")) {
                        navigationItem.check(R.id.buttonCleanfill);
                        setMenuType(MenuType.CLEAN_FILL, registrationParsing);
                        BaseHomeFragment fragment = new CleanFillFragment();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment, CleanFillFragment.class.getName());
                    }
                }

            }
        }
        // Attached after the initial check, so a later user selection calls setNavigation while
        // the programmatic check above does not.
        navigationItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                setNavigation();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        homeActivity = this;

        try {
            Handler handler =new Handler();

            // The Handler is created on the calling thread, so the re-init runs there after 2000
            // ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    locationService.init(HomeActivity.this);
                }
            },2000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.e(" " + this.getClass().getName() + "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // 12345 is the request code buildAlertMessageNoGps uses for the location settings screen;
        // the result is only logged.
        if(requestCode == 12345){
            DebugLog.e("LOCATION PROJECT IS TURN ON");
        }
        if(mHelper!=null){
        // When the purchase helper does not claim the result, it goes to the superclass. When it
        // does, the flags set by startToCallInappTasks choose the branch; for example values "1"
        // sets isSupply, and RESULT_OK then calls the stored listener's onSuccess. If no flag is
        // set, the listener is not notified.
        if (!mHelper.getHelper().handleActivityResult(requestCode, resultCode, data)) {
            DebugLog.e("INAPP DONE ");
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (isSupply) {
                if (resultCode == RESULT_OK) {
                    DebugLog.e("INAPP DONE CALL BACK COMES :::: SUPPLY FRAME");
                    if (getInAppCallback() != null) {
                        getInAppCallback().onSuccess();
                    }
                } else {

                    if (getInAppCallback() != null) {
                        getInAppCallback().onFailure();
                    }
                }
            } else if (isDisposal) {
                DebugLog.e("INAPP DONE CALL BACK COMES :::: DISPOSAL FRAME");

                if (resultCode == RESULT_OK) {
                    if (getInAppCallback() != null) {
                        getInAppCallback().onSuccess();
                    }
                } else {
                    if (getInAppCallback() != null) {
                        getInAppCallback().onFailure();
                    }
                }
            } else if (isBuy) {
                DebugLog.e("INAPP DONE CALL BACK COMES :::: BUYSELL HIRE");

                if (resultCode == RESULT_OK) {
                    if (getInAppCallback() != null) {
                        DebugLog.e("INAPP DONE CALL BACK successfully");
                        getInAppCallback().onSuccess();
                    }
                } else {
                    if (getInAppCallback() != null) {
                        DebugLog.e("INAPP DONE CALL BACK ERROR");
                        getInAppCallback().onFailure();
                    }
                }
            }

            DebugLog.e(" " + this.getClass().getName() + "onActivityResult handled by IABUtil.");
        }
        }
    }

    @Override
    public void onCleanFillClick() {
        // A new fragment is built on each click, but replaceFragment adds it only when no Clean
        // Fill entry is on the back stack; otherwise the stored instance is shown and the new one
        // is dropped. The other tab handlers work the same way.
        setMenuType(MenuType.CLEAN_FILL, registrationParsing);
        replaceFragment(new CleanFillFragment(), CleanFillFragment.class.getName());
    }

    @Override
    public void onDisposalClick() {
        setMenuType(MenuType.DISPOSAL, registrationParsing);
        replaceFragment(new DisposalFragment(), DisposalFragment.class.getName());
    }

    @Override
    public void onSupplyClick() {
        setMenuType(MenuType.SUPPLY, registrationParsing);
        replaceFragment(new SupplyFragment(), SupplyFragment.class.getName());
    }

    @Override
    public void onBuySellHireClick() {
        setMenuType(MenuType.BUY_SELL_HIRE, registrationParsing);
        replaceFragment(new BuySellHireFragment(), BuySellHireFragment.class.getName());
    }

    @Override
    public void onSettingClick() {
        // Unlike the other tabs, no menu type is set before switching to Settings.
        replaceFragment(new SettingFragment(), SettingFragment.class.getName());
    }

    private void setNavigation() {
        DebugLog.e("SET NAVIGATION IS CALLED :::::::::::::");
        // An id matching none of the cases, such as -1 when nothing is checked, switches nothing.
        switch (navigationItem.getCheckedRadioButtonId()) {
            case R.id.buttonCleanfill:
                onCleanFillClick();
                break;
            case R.id.buttonDisposal:
                onDisposalClick();
                break;
            case R.id.buttonSupply:
                onSupplyClick();
                break;
            case R.id.buttonBuySell:
                onBuySellHireClick();
                break;
            case R.id.buttonSetting:
                onSettingClick();
                break;
        }
    }

    @Override
    public void setMenuItem(List<MenuItem> menuItem) {
    }

    @Override
    public void setMenuType(MenuType menuType, RegistrationParsing registrationParsing) {

    }

    @Override
    public void setOnMenuItemClickListener(AdapterView.OnItemClickListener menuItemClickListener) {
    }

    @Override
    public void openMenu() {
    }

    @Override
    public void closeMenu() {
    }

    @Override
    public void toggleMenu() {
    }

    @Override
    public void hideMenu() {
    }

    @Override
    public void showMenu() {
    }

    @Override
    public void replaceFragment(Fragment fragment, String tag) {
        DebugLog.e("HOME ACTIVITY FOR REPLEACE FRAGMENTS");
        // Tabs are added with add rather than replace, so earlier tabs stay in placeholder2 and
        // are only hidden. For example, with Clean Fill open, choosing Disposal hides Clean Fill,
        // finds no Disposal entry, and adds Disposal visible. Choosing Clean Fill again hides
        // both, shows the stored Clean Fill, and adds nothing.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        manager.addOnBackStackChangedListener(this);
        // The map entry is written after isOnBackstack has run, so the new fragment is not hidden
        // by it and appears as it is added.
        if (!isOnBackstack(fragment)) {
            hashMapFrames.put(fragment.getClass().getName(), fragment);
            ft.add(R.id.placeholder2, fragment, tag);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack(fragment.getClass().getName());
            ft.commit();
        }

    }

    /**
     * Hides every known fragment, shows the one of the given class, and reports
     * whether that class is already on the back stack.
     */
    public boolean isOnBackstack(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction();
        int size = manager.getBackStackEntryCount();
        // Every stored fragment gets its own hide commit, and the one whose class matches is then
        // shown in a later commit, so it ends up visible.
        for (Map.Entry<String, Fragment> e : hashMapFrames.entrySet()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.hide(e.getValue()).commit();
            if (fragment.getClass().getName().equals(e.getValue().getClass().getName())) {
                ft = manager.beginTransaction();
                ft.show(hashMapFrames.get(fragment.getClass().getName())).commit();
            }
        }
        // Back-stack names are compared with the class name, which is the name replaceFragment
        // gives each entry.
        for (int i = 0; i < size; i++) {
            if (manager.getBackStackEntryAt(i).getName().equals(fragment.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference so getInstance stops returning a destroyed activity.
        homeActivity = null;
        try {
            DebugLog.e(" " + this.getClass().getName() + "Destroying helper.");
            // The purchase helper is disposed once and nulled, and onActivityResult skips its work
            // when mHelper is null.
            if (mHelper != null) {
                mHelper.getHelper().dispose();
                mHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * THIS IS USED TO START THE INAPP TASKS....
     */
    public void startToCallInappTasks(String values, InappListener inAppCallback) {
        // Resetting all flags first stops a previous purchase kind from steering the next
        // onActivityResult.
        isBuy = false;
        isDisposal = false;
        isSupply = false;
        setInAppCallback(inAppCallback);
        // Stays -1 for any string other than "0" to "5"; then no purchase starts and the stored
        // listener is never called. A null values makes the String switch throw
        // NullPointerException.
        int caseSwtich = -1;

        switch (values) {
            case "0":
                caseSwtich = 0;
                break;

            case "1":
                caseSwtich = 1;
                break;

            case "2":
                caseSwtich = 2;
                break;

            case "3":
                caseSwtich = 3;
                break;

            case "4":
                caseSwtich = 4;
                break;

            case "5":
                caseSwtich = 5;
                break;

        }

        switch (caseSwtich) {
            // BUY FOR INDIVIDUAL
            case 0:
                isBuy = true;
                mHelper.toCallInappForIndividaulBuy();
                break;

            // SUPPLY FOR COMPANY
            case 1:
                isSupply = true;
                mHelper.toCallInappForCommercialSupply();
                break;

            // DISPOSAL FOR COMPANY
            case 2:
                isDisposal = true;
                mHelper.toCallInappForCommercialDisposal();
                break;

            // BUY FOR COMPANY 20 ADD
            case 3:
                DebugLog.e("COMMERCIAL BUY 20 ADDS");
                isBuy = true;
                // Commercial buys pass their own code "3", "4" or "5" through to the helper, and
                // all three report through the isBuy branch.
                mHelper.toCallInappForCommercialBuy("3");
                break;

            // BUY FOR COMPNAY 40 ADD
            case 4:
                DebugLog.e("COMMERCIAL BUY 40 ADDS");

                isBuy = true;
                mHelper.toCallInappForCommercialBuy("4");
                break;

            // BUY FOR COMMERCIAL 100 ADD
            case 5:
                DebugLog.e("COMMERCIAL BUY 100 ADDS");
                isBuy = true;
                mHelper.toCallInappForCommercialBuy("5");

                break;
        }

    }

    @Override
    public void onBackStackChanged() {
    }

    /**
     * Reads index count - 1 first, or null when no tab was added (a notification with an unknown
     * flag). Any stored tab that is not hidden then takes precedence, and with several, the last
     * one in HashMap order wins.
     */
    @Override
    public void onBackPressed() {
        int entries = getSupportFragmentManager().getBackStackEntryCount();
        Fragment fragment = entries == 0 ? null : getSupportFragmentManager().getFragments().get(entries - 1);
        DebugLog.e(":::::::::::::::::::::::::::::::::: BACK STACK ENTRY NAME IS ::::::::::::::::::::"+fragment);
        // Finishing here does not return, so the tab logic below still runs after finish().
        if (networkConnectionDialog != null) {
            DebugLog.e("HOME ACTIVITY CONNECTION ON :::::::  ");
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog_connection");
            if (prev != null) {
                finish();
            }
        }

        for (Map.Entry<String, Fragment> e : hashMapFrames.entrySet()) {
            Fragment frame = e.getValue();
            if (!frame.isHidden()) {
                fragment = frame;
            }
        }

        if (fragment != null) {
            if (fragment instanceof BaseChild) {
                // A BaseChild tab whose child back stack holds more than one entry handles back
                // itself, and the activity stack is left alone.
                if (fragment.getChildFragmentManager().getBackStackEntryCount() > 1) {
                    ((BaseChild) fragment).onBackPress();
                } else {
                    // With 5 or fewer entries on the activity back stack the activity finishes
                    // instead of popping; for example, after visiting all five tabs there are 5
                    // entries and back exits. Only a sixth entry or more lets super pop one.
                    if (getSupportFragmentManager().getBackStackEntryCount() <= 5) {
                        finish();
                    } else {
                        super.onBackPressed();

                    }
                }
            } else {
                if (getSupportFragmentManager().getBackStackEntryCount() <= 5) {
                    finish();
                } else {
                    super.onBackPressed();

                }

            }
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() <= 5) {
                finish();
            } else {
                super.onBackPressed();

            }
        }
    }

    /**
     * Reached from onClose. The dialog cannot be dismissed by back; Yes opens the system location
     * settings with request code 12345, and No just cancels.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(mIntent, 12345);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onConnectionON() {

        // Shows the include again, and clearing the flag lets the next offline event open a new
        // dialog.
        linearLayoutInclude.setVisibility(View.VISIBLE);
        isConnectionDialogShown = false;
        if (networkConnectionDialog != null) {
            DebugLog.e("HOME ACTIVITY CONNECTION ON :::::::  ");
            DebugLog.e("HOME ACTIVITY CONNECTION ON  DIALOG VISIBLE :::::::  ");
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog_connection");
            if (prev != null) {
                DebugLog.e("PREVIOUS DIALOG IS NOT NULL  :::::::  ");
                // The "dialog_connection" tag is only given to the NetworkConnectionDialog shown
                // in onConnectionOFF, so the cast matches what is found.
                DialogFragment df = (DialogFragment) prev;
                df.getDialog().cancel();
            }
        }
    }

    @Override
    public void onConnectionOFF() {
        DebugLog.e("::::::::::::::::::::::::: CONNECTION OFF ON HOME ACTIVITY :::::::::::::::::");
        linearLayoutInclude.setVisibility(View.GONE);
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction();
        // A new dialog object replaces the stored one on every offline event, even when it is not
        // shown; onBackPressed and onConnectionON check this field before looking up the tag.
        networkConnectionDialog = new NetworkConnectionDialog();

        // A fresh dialog is never visible yet, so only isConnectionDialogShown keeps repeated OFF
        // events from showing a second dialog.
        if (!networkConnectionDialog.isVisible() && !isConnectionDialogShown) {
            networkConnectionDialog.show(manager, "dialog_connection");
            isConnectionDialogShown = true;
        }
    }

    public void hideKeyboard() {
        try {
            // Hides the keyboard only when a view holds focus, because the window token comes from
            // that view; otherwise nothing happens.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
        // Clearing isOpen lets the missing-location message show again on a later failure; the GPS
        // settings prompt follows each close.
        isOpen = false;
        DebugLog.e("MESSAGE ISOPEN IS :::::::::::::" + isOpen);
        buildAlertMessageNoGps();
    }

    public GoogleInappPurchase getmHelper() {
        return mHelper;
    }

    /**
     * Replaces the helper that startToCallInappTasks, onActivityResult and onDestroy all use.
     */
    public void setmHelper(GoogleInappPurchase mHelper) {
        this.mHelper = mHelper;
    }

    public InappListener getInAppCallback() {
        return inAppCallback;
    }

    /**
     * startToCallInappTasks overwrites this listener on each call, so only the latest caller
     * receives the purchase result.
     */
    public void setInAppCallback(InappListener inAppCallback) {
        this.inAppCallback = inAppCallback;
    }
}
