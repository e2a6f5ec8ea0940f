/*
 * Lists the signed-in user's active buy/sell ads. onCreateView posts a MyActiveAdsBuysell request
 * with the user id, parses the reply into Example and fills the list through ProductListAdapter.
 * The adapter's delete click asks for confirmation, then callServiceForDelete posts Buysell_Delete
 * and removes the row from the shared datumList on success. Tapping a row opens BuyAd in update
 * mode. Closing any message in the shared messageDialog runs onClose, which leaves the screen when
 * the list reply had success "0".
 */
package com.midatix.ui.fragments.main;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.midatix.model.ws.addAdvertisementBuy.DatumBuy;
import com.midatix.model.ws.addAdvertisementBuy.Example;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.service.SuperAsync;
import com.midatix.ui.adapter.ProductListAdapter;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.listener.ClickListener;
import com.midatix.ui.fragments.main.child.BaseChild;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuAddListBuy extends BaseChild implements MessageDialog.OnDialogAction {
    @Bind(R.id.buttonBack)
    ImageView imageViewBack;
    @Bind(R.id.buttonMenu)
    ImageView imageViewMenu;
    @Bind(R.id.topbar_title)
    TextView textViewTitle;

    @Bind(R.id.listViewProductList)
    ListView productList;
    /**
     * Built from datumList, so callServiceForDelete only has to remove from that list and notify
     * this adapter.
     */
    ProductListAdapter productListAdapter;
    private RegistrationParsing registrationParsing;
    private String url = "https://service-host.example/ws_v2/services.php";
    private ProgressDialog progressDialog;
    private MessageDialog messageDialog;
    /**
     * Stays null until a list reply parses; onClose checks for that before reading it.
     */
    private Example example;
    List<DatumBuy> datumList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.product_listing, container, false);
        ButterKnife.bind(this, view);
        imageViewMenu.setVisibility(View.GONE);
        textViewTitle.setText("ACTIVE ADS");
        registrationParsing = toGetCurrentUser();
        // Registering this fragment means closing any message shown through this dialog runs
        // onClose below.
        messageDialog=MessageDialog.getMessageDialog(getActivity());
        messageDialog.setOnDialogActionListener(this);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setCanceledOnTouchOutside(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "MyActiveAdsBuysell");
            // The request is sent even if putting a field fails; it then carries whatever fields
            // were put.
            jsonObject.put("user_id", registrationParsing.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog cannot be cancelled by the user, so it stays until onSuccess or onFailure
        // dismisses it.
        progressDialog.show();
        new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
            @Override
            public void onSuccess(String mObject) {
                progressDialog.dismiss();
                DebugLog.e("ACTIVE ADD LISTING IS ::::: " + mObject);
                try {
                    // A reply Gson cannot parse throws here. An empty reply gives a null example,
                    // so getData throws. Both cases end in the bad response message.
                    example = new Gson().fromJson(mObject, Example.class);
                    datumList = example.getData();
                    productListAdapter = new ProductListAdapter(getActivity(), datumList, true, new ClickListener() {
                        @Override
                        public void onClicked(final int positoin) {
                            final MessageDialog dialog = MessageDialog.getMessageDialog(getActivity());
                            dialog.setOnDialogActionListener(new MessageDialog.OnDialogAction() {
                                @Override
                                public void onOpen() {
                                }

                                @Override
                                public void onClose() {
                                    // The delete runs only when the confirm dialog closes with
                                    // isActive false. The id and position are read from datumList
                                    // at that moment.
                                    if (!dialog.isActive)
                                        callServiceForDelete(datumList.get(positoin).getId(), positoin);
                                }
                            });
                            dialog.showWithMultipleButtons("Are you sure want to delete?");
                        }
                    });
                    productList.setAdapter(productListAdapter);
                    // The adapter is set before this check, so a reply with success "0" still
                    // shows any data it carried under its msg. Closing that msg leaves the screen.
                    if (example.getSucess().equals("0")) {
                        messageDialog.show("" + example.getMsg());
                    }
                } catch (Exception e) {
                    messageDialog.show("Bad response from server");
                }
            }

            @Override
            public void onFailure(Exception e) {
                progressDialog.dismiss();
            }
        });
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item is that row's DatumBuy. BuyAd gets it under "class" together
                // with key "update".
                DatumBuy datum = (DatumBuy) parent.getAdapter().getItem(position);
                BuyAd buyAd = new BuyAd();
                Bundle bundle = new Bundle();
                bundle.putString("key", "update");
                bundle.putSerializable("class", datum);
                buyAd.setArguments(bundle);
                addChildFragment(buyAd, BuyAd.class.getName());
            }
        });

        return view;
    }

    /**
     * The row is removed by index when the reply arrives, so position must still point at the same
     * row. For example, deleting row 2 of 5 leaves 4 rows, and rows 3 and 4 move up by one.
     */
    public void callServiceForDelete(String id, final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "Buysell_Delete");
            jsonObject.put("user_id", registrationParsing.getId());
            jsonObject.put("buysell_id", "" + id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        new JsonAsync("https://service-host.example/ws_v2/services.php", jsonObject, new SuperAsync.onTaskComplate<String>() {
            @Override
            public void onSuccess(String mObject) {
                progressDialog.dismiss();
                try {
                    DeleteServicePojo deleteExample = new Gson().fromJson(mObject, DeleteServicePojo.class);
                    // Only success "1" changes the list. Any other value, or a reply that fails to
                    // parse, leaves the list unchanged and shows nothing.
                    if (deleteExample.getSucess().equals("1")) {
                        DebugLog.e("MONJECT IS ............. " + mObject);
                        datumList.remove(position);
                        productListAdapter.notifyDataSetChanged();
                        // This message also goes through the shared dialog, so closing it runs
                        // onClose.
                        messageDialog.show(deleteExample.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                progressDialog.dismiss();
            }
        });
    }
    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        // The user stays here on a successful list or when no list reply ever parsed.
        if (example != null) {
            if ("0".equals(example.getSucess())) {
                onBackPressed();
            }
        }
    }
    @OnClick(R.id.buttonBack)
    public void onBackPressed() {
        // getActivity is null once the fragment is detached, so a late back press does nothing.
        if (getActivity() != null) {
            toRemoveCurrentChild();
        }
    }
}
