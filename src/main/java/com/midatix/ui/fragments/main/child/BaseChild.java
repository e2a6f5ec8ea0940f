/*
 * Base class for the screens hosted in the home activity. It offers three ways to open a screen by
 * tag, and each one that commits puts its transaction on the back stack under that tag.
 * replaceFragment works in this fragment's child manager and reuses an entry already on that back
 * stack. addChildFragment and replaceChildFragment work in the manager that holds this fragment
 * and skip any tag that already exists. Back navigation goes through toRemoveCurrentChild, which
 * finds the visible top-level fragment and pops its child stack. The class also parses the stored
 * user and builds request bodies for two clean-fill calls.
 */
package com.midatix.ui.fragments.main.child;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.midatix.Async.JsonAsync;
import com.midatix.Util.DataToPref;
import com.midatix.Utils.DebugLog;
import com.midatix.earthmoving.R;
import com.midatix.model.MenuItem;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.service.SuperAsync;
import com.midatix.ui.abstraction.PopChildFragment;
import com.midatix.ui.activity.HomeActivity;
import com.midatix.ui.dialogs.DialogAd;
import com.midatix.ui.fragments.AbstractFragment.BaseHomeFragment;
import com.midatix.ui.fragments.main.BuyAd;
import com.midatix.ui.fragments.main.CleanFill;
import com.midatix.ui.fragments.main.DisposalAd;
import com.midatix.ui.fragments.main.PostIHaveAd;
import com.midatix.ui.fragments.main.PostINeedAd;
import com.midatix.ui.fragments.main.SupplyAd;

import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseChild extends BaseHomeFragment implements PopChildFragment {

    /**
     * Shows the given fragment in the child placeholder, popping back to it if it is already on the back stack.
     *
     * @param tag       {@link String}
     * @param fragment  {@link Fragment}
     */
    @Override
    public void replaceFragment(final BaseHomeFragment fragment, final String tag) {
        final FragmentManager manager = getChildFragmentManager();
        // A flag of 0 pops the entries above the tagged one and keeps that entry. Returning to an
        // existing screen therefore shows it again instead of stacking a copy.
        boolean fragmentPopped = manager.popBackStackImmediate(tag, 0);
        // This also skips when the tag exists but is not on the back stack, so each tag appears at
        // most once in this manager.
        if (!fragmentPopped && manager.findFragmentByTag(tag) == null) {
            final FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.placeholder_child, fragment, tag);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    /**
     * Opens the screen belonging to the clicked menu item.
     *
     * @param adapterView
     * @param view
     * @param position
     * @param rowId
     */
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long rowId) {
        // The adapter's items must be MenuItem objects, and the screen is picked by the item's id,
        // not its position.
        final MenuItem mMenuItem = (MenuItem) adapterView.getAdapter().getItem(position);
        // Ids other than 3 to 6 fall through and do nothing.
        switch (mMenuItem.getId()) {


            case 3:

               final DialogAd dialogChooseListing = new DialogAd().setCallback(new DialogAd.OnAdDialogResult() {

                   @Override
                   public void OnINeed() {

                       setBackButton(true);
                       hideMenu();
                       CleanFillFragment.showMenu = false;
                       addChildFragment(new PostINeedAd(), PostINeedAd.class.getName());
                   }

                   @Override
                   public void OnIHave() {
                       setBackButton(true);
                       hideMenu();
                       addChildFragment(new PostIHaveAd(), PostIHaveAd.class.getName());

                   }
               });

                // The dialog is shown in the manager that holds this fragment, with an empty tag.
                dialogChooseListing.show(getFragmentManager(), "");
                break;


            // Cases 4 to 6 replace the current screen, and the back stack entry lets back
            // navigation return to it.
            case 4:
                replaceChildFragment(new DisposalAd(), DisposalAd.class.getName());
                break;
            case 5:
                replaceChildFragment(new SupplyAd(), SupplyAd.class.getName());
                break;
            case 6:
                replaceChildFragment(new BuyAd(), BuyAd.class.getName());
                break;

        }
    }

    /**
     * Unlike replaceChildFragment, add keeps the existing screen in the container beneath the new
     * one.
     */
    public void addChildFragment(final BaseHomeFragment fragment, final String tag) {
        // This uses the manager that holds this fragment, not its child manager, so the new screen
        // becomes a sibling of this one.
        final FragmentManager manager = getFragmentManager();
        hideKeyboard();
        if (manager.findFragmentByTag(tag) == null) {
            // No fragment with this tag exists yet
            final FragmentTransaction ft = manager.beginTransaction();
            ft.add(R.id.placeholder_child, fragment, tag);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    public void replaceChildFragment(final BaseHomeFragment fragment, final String tag) {
        final FragmentManager manager = getFragmentManager();
        hideKeyboard();
        if (manager.findFragmentByTag(tag) == null) {
            // No fragment with this tag exists yet
            final FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.placeholder_child, fragment, tag);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack(tag);
            ft.commit();
        }

    }


    @Override
    public void setActionBar(View view) {

    }

    @Override
    public void onBackPress() {
        // popBackStack is queued rather than immediate, so the top child screen goes away after
        // this call returns.
        getChildFragmentManager().popBackStack();
    }

    public void toRemoveCurrentChild() {
        hideKeyboard();
        // Picks the activity-level fragment at the index equal to the back stack count minus one;
        // with two entries it takes getFragments().get(1).
        Fragment fragment = getActivity().getSupportFragmentManager().getFragments().get(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1);
        Log.e(getClass().getName(), ":::::: FRAGMENT IS GOING TO REMOVE :::::::" + fragment.getClass().getName());
        if (fragment.isHidden()) {
            Log.e(getClass().getName(), "::::: THIS FRAGMENT IS HIDDEN :::::");
            // When that fragment is hidden, a visible one from HomeActivity.hashMapFrames is used
            // instead; if several are visible, the last one met in iteration wins.
            for (Map.Entry<String, Fragment> entry : ((HomeActivity) getActivity()).hashMapFrames.entrySet()) {
                Fragment fragment1 = entry.getValue();
                if (!fragment1.isHidden()) {
                    fragment = fragment1;
                }
            }
        }
        // Pops only when the child stack has more than one entry, so the first screen of a
        // top-level fragment is never removed this way; with exactly one entry the call does
        // nothing.
        if (fragment != null && fragment instanceof BaseChild && fragment.getChildFragmentManager().getBackStackEntryCount() > 1) {
            ((BaseChild) fragment).onBackPress();
        }

    }



    /**
     * With no activity, no stored user or on any parse error, the exception is dropped and an
     * empty RegistrationParsing is returned.
     */
    public RegistrationParsing toGetCurrentUser() {
        RegistrationParsing registrationData = new RegistrationParsing();
        try {

            if (getActivity() != null) {
                final JsonReader reader = new JsonReader(new StringReader(String.valueOf(DataToPref.getUser(getActivity()))));
                // Lenient mode lets Gson accept stored text that strict JSON parsing would reject.
                reader.setLenient(true);
                registrationData = new Gson().fromJson(reader, RegistrationParsing.class);
            }

        } catch (Exception e) {
        }
        if (registrationData == null) {
            // No user stored: the stored value reads as "null", which parses to null.
            registrationData = new RegistrationParsing();
        }

        // The parsed user is logged in full on every call.
        DebugLog.e("DATA IS :::::::  "+registrationData.toString());
        return registrationData;
    }

    public void resetStaticField() {
        // Clears the static CleanFill.isSaved flag.
        CleanFill.isSaved = false;
    }

    /**
     * vars[0] is the address handed to JsonAsync, and vars[1] to vars[5] fill user_id,
     * cleanfill_id, lat, longg and flg in that order. At least six values are needed; fewer throw
     * ArrayIndexOutOfBoundsException.
     */
    public void  callServiceAfterCleanFill(String ... vars){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "CleanfillAddAfter");
            jsonObject.put("user_id", vars[1]);
            jsonObject.put("cleanfill_id", vars[2]);
            jsonObject.put("lat", vars[3]);
            jsonObject.put("longg",  vars[4]);
            jsonObject.put("flg",  vars[5]);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks are empty, so neither success nor failure is reported back to the caller.
        new JsonAsync(vars[0], jsonObject, new SuperAsync.onTaskComplate<String>() {
            @Override
            public void onSuccess(String mObject) {

            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

 /**
  * Uses the same argument layout as callServiceAfterCleanFill under the method CleanfillEditAfter,
  * plus vars[6] as contact_name, so seven values are needed.
  */
 public void  callServiceEditCleanFill(String ... vars){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "CleanfillEditAfter");
            jsonObject.put("user_id", vars[1]);
            jsonObject.put("cleanfill_id", vars[2]);
            jsonObject.put("lat", vars[3]);
            jsonObject.put("longg",  vars[4]);
            jsonObject.put("flg",  vars[5]);
            jsonObject.put("contact_name",  vars[6]);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new JsonAsync(vars[0], jsonObject, new SuperAsync.onTaskComplate<String>() {
            @Override
            public void onSuccess(String mObject) {

            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }
}
