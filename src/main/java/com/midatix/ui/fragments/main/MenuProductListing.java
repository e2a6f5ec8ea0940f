/*
 * Lists the signed-in user's active ads of one add_type, fetched from a JSON web service, opens an
 * edit screen for a tapped ad, and deletes an ad after confirmation. onCreateView builds the
 * dialogs and the item listener, then callService sends MyActiveAds and fills the list from the
 * reply. The adapter's delete callback leads to callServiceForDelete, which removes the row
 * locally after the server confirms. The fragment listens to the message dialog, so closing it
 * after a failed or empty load returns to the previous child screen.
 */
package com.midatix.ui.fragments.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.midatix.Async.JsonAsync;
import com.midatix.Utils.DebugLog;
import com.midatix.earthmoving.R;
import com.midatix.model.DeleteServicePojo;
import com.midatix.model.Product;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.model.ws.searchAdvertisement.SearchDatum;
import com.midatix.model.ws.searchAdvertisement.SearchExample;
import com.midatix.service.SuperAsync;
import com.midatix.ui.adapter.MenuProductListAdapter;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.AbstractFragment.BaseHomeFragment;
import com.midatix.ui.fragments.listener.ClickListener;
import com.midatix.ui.fragments.main.child.BaseChild;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuProductListing extends BaseChild implements MessageDialog.OnDialogAction {

    @Bind(R.id.listViewProductList)
    ListView productList;
    @Bind(R.id.buttonBack)
    ImageView imageViewBack;
    @Bind(R.id.buttonMenu)
    ImageView imageViewMenu;
    @Bind(R.id.topbar_title)
    TextView textViewTitle;

    MenuProductListAdapter listAdapter;
    List<Product> products;
    private ProgressDialog progressDialog;
    /**
     * Endpoint for the load request; callServiceForDelete passes the same address as a literal.
     */
    private String url = "https://services.example/ws_v2/services.php";

    private RegistrationParsing registrationParsing;
    /**
     * Parsed load reply; null until a load reply is parsed, which onClose checks.
     */
    private SearchExample exampleListAdvertisement;
    /**
     * Shared by the adapter and the delete callback, which removes rows from it by position.
     */
    private List<SearchDatum> listDatum;
    private MessageDialog messageDialog;
    /**
     * Set only by a failed or unparsable load; onClose then leaves the screen.
     */
    private boolean isTerminate;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_listing, container, false);
        ButterKnife.bind(this, view);
        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable by the user, so it stays visible until the running request's callback
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setCanceledOnTouchOutside(false);

        products = new ArrayList<>();
        imageViewMenu.setVisibility(View.GONE);
        textViewTitle.setText("ACTIVE ADS");
        registrationParsing = toGetCurrentUser();
        messageDialog = MessageDialog.getMessageDialog(getActivity());
        // Closes of this dialog reach onClose, which decides whether to leave the screen.
        messageDialog.setOnDialogActionListener(this);

        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                SearchDatum datum = (SearchDatum) adapterView.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                // The edit screen receives the tapped ad under classDatum along with the key
                // update.
                bundle.putString("key", "update");
                bundle.putSerializable("classDatum", datum);
                BaseHomeFragment fragment;
                // Type "1" branches on add desire ("1" opens PostIHaveAd, "2" opens PostINeedAd,
                // other values nothing); type "2" opens SupplyAd, "3" opens DisposalAd, and any
                // other type opens nothing.
                if(datum.getUserType().equals("1")) {
                    if (datum.getAddDesire().equals("1")) {
                        fragment = new PostIHaveAd();
                        fragment.setArguments(bundle);
                        addChildFragment(fragment, PostIHaveAd.class.getName());
                    } else if (datum.getAddDesire().equals("2")) {
                        fragment = new PostINeedAd();
                        fragment.setArguments(bundle);
                        addChildFragment(fragment, PostINeedAd.class.getName());
                    }

                } else if(datum.getUserType().equals("2")) {
                    fragment = new SupplyAd();
                    fragment.setArguments(bundle);
                    addChildFragment(fragment, SupplyAd.class.getName());
                } else if(datum.getUserType().equals("3")) {
                    fragment = new DisposalAd();
                    fragment.setArguments(bundle);
                    addChildFragment(fragment, DisposalAd.class.getName());
                }
            }
        });
        // The load starts only after the views, dialogs and item listener are set up, since its
        // callbacks use them.
        callService();
        return view;
    }

    /**
     * Sends MyActiveAds for the current user and the add_type argument, then binds the parsed ads
     * to the list with a delete-confirmation callback.
     */
    public void callService() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "MyActiveAds");
            jsonObject.put("user_id", registrationParsing.getId());
            // The fragment must be created with arguments, or getArguments() returns null and this
            // throws outside the JSONException catch; a missing add_type yields null, and putting
            // null removes the key from the request.
            jsonObject.put("add_type", getArguments().getString("add_type"));
        } catch(JSONException e) {
            // A failed put is only logged and the request still goes out.
            e.printStackTrace();
        }
        progressDialog.show();
        new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
            @Override
            public void onSuccess(String mObject) {
                progressDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    exampleListAdvertisement = gson.fromJson(mObject, SearchExample.class);
                    // A success value of "0" shows the server message while the list is still
                    // built from getData(); closing the message leaves the screen via onClose.
                    if(exampleListAdvertisement.getSucess().equals("0")) {
                        messageDialog.show("" + exampleListAdvertisement.getMsg());
                    }
                    listDatum = exampleListAdvertisement.getData();
                    // true is passed here, where the expired-ads list passes false.
                    listAdapter = new MenuProductListAdapter(getActivity(), true, listDatum, registrationParsing, new ClickListener() {
                        @Override
                        public void onClicked(final int position) {
                            final MessageDialog dialog = MessageDialog.getMessageDialog(getActivity());
                            dialog.setOnDialogActionListener(new MessageDialog.OnDialogAction() {
                                @Override
                                public void onOpen() {

                                }

                                @Override
                                public void onClose() {
                                    // Deletion proceeds only when the confirmation dialog's
                                    // isActive flag is false after it closes, using the id of the
                                    // row at the tapped position.
                                    if(!dialog.isActive) {
                                        callServiceForDelete(listDatum.get(position).getId(), position);
                                    }
                                }
                            });
                            dialog.showWithMultipleButtons("Are you sure want to delete?");
                        }
                    });
                    productList.setAdapter(listAdapter);
                } catch(Exception e) {
                    progressDialog.dismiss();
                    isTerminate = true;
                    messageDialog.show("Bad response from server");
                }
            }

            @Override
            public void onFailure(Exception e) {
                progressDialog.dismiss();
                isTerminate = true;
                messageDialog.show("Bad response from server");
            }
        });
    }

    /**
     * Sends Cleanfill_Delete for one ad; a success value of "1" removes the row at position from
     * listDatum and refreshes the adapter, so position must still point at the same ad when the
     * reply arrives.
     */
    public void callServiceForDelete(String id, final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "Cleanfill_Delete");
            jsonObject.put("user_id", registrationParsing.getId());
            jsonObject.put("cleanfill_id", "" + id);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        new JsonAsync("https://services.example/ws_v2/services.php", jsonObject, new SuperAsync.onTaskComplate<String>() {
            @Override
            public void onSuccess(String mObject) {
                progressDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    DeleteServicePojo deleteExample = gson.fromJson(mObject, DeleteServicePojo.class);
                    if(deleteExample.getSucess().equals("1")) {
                        DebugLog.e("MONJECT IS ............. " + mObject);
                        listDatum.remove(position);
                        listAdapter.notifyDataSetChanged();
                        messageDialog.show(deleteExample.getMsg());
                    } else {
                        // The server's message is shown for any success value other than "1", and
                        // the list is left as it was.
                        messageDialog.show("" + deleteExample.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    messageDialog.show("Bad response from server");
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Unlike a failed load, a failed delete does not set isTerminate, so closing this
                // message keeps the screen open.
                progressDialog.dismiss();
                messageDialog.show("Bad response from server");
            }
        });
    }

    @OnClick(R.id.buttonBack)
    public void onBackPressed() {
        // The null check skips removing the child once the fragment is no longer attached to an
        // activity.
        if (getActivity() != null)
            toRemoveCurrentChild();
    }


    @Override
    public void onOpen() {

    }

    // Leave the screen once the message about a failed or empty load is closed
    @Override
    public void onClose() {
        // The null check covers a close before any load reply was parsed, and "0".equals tolerates
        // a null success value.
        if (exampleListAdvertisement != null && "0".equals(exampleListAdvertisement.getSucess())) {
            onBackPressed();
        }
        if(isTerminate) {
            onBackPressed();
        }
    }
}
