/*
 * Lists the signed-in user's expired buy/sell ads in the same layout as the active list.
 * onCreateView posts MyExpiredAdsBuysell with the user id, parses the reply into Example and fills
 * the list through ProductListAdapter. Its delete click confirms, then callServiceForDelete posts
 * Buysell_Delete and drops the row from datumList on success. Tapping a row opens ProductDetail.
 * The shared messageDialog's onClose leaves the screen after a success "0" reply or a reply that
 * could not be handled.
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

public class MenuExpireAddListBuy extends BaseChild implements MessageDialog.OnDialogAction {
    @Bind(R.id.listViewProductList)
    ListView productList;
    private MessageDialog messageDialog;
    /**
     * Stays null until a list reply parses, and onClose checks for null before reading it.
     */
    private Example example;
    private String url = "https://service-host.example/ws_v2/services.php";
    private RegistrationParsing registrationParsing;
    private ProgressDialog progressDialog;
    @Bind(R.id.buttonBack)
    ImageView imageViewBack;
    @Bind(R.id.buttonMenu)
    ImageView imageViewMenu;
    @Bind(R.id.topbar_title)
    TextView textViewTitle;
    private List<DatumBuy> datumList;
    /**
     * Set only when handling the list reply throws. onClose then leaves the screen once the bad
     * response message is closed.
     */
    private boolean isTerminate;
    /**
     * Built on datumList, so a delete only has to remove from that list and notify this adapter.
     */
    ProductListAdapter listAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_listing, container, false);
        ButterKnife.bind(this,view);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setCanceledOnTouchOutside(false);
        imageViewMenu.setVisibility(View.GONE);
        textViewTitle.setText("EXPIRED ADS");
        registrationParsing = toGetCurrentUser();
        messageDialog=MessageDialog.getMessageDialog(getActivity());
        // Registering this fragment makes every close of this dialog run onClose, including closes
        // of delete messages.
        messageDialog.setOnDialogActionListener(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "MyExpiredAdsBuysell");
            // registrationParsing comes from toGetCurrentUser just above. The request is sent even
            // if putting a field fails.
            jsonObject.put("user_id", registrationParsing.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog cannot be cancelled, so it stays until onSuccess or onFailure dismisses it.
        progressDialog.show();
        new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
            @Override
            public void onSuccess(String mObject) {
                progressDialog.dismiss();
                DebugLog.e("STATUS OF STRING CLASS IS :::::::: " + mObject);
                try {
                    // An empty reply gives a null example, so getSucess throws. That is caught
                    // below, sets isTerminate and shows the bad response message.
                    example = new Gson().fromJson(mObject, Example.class);
                    // The msg shows before the adapter is built, so data in a success "0" reply
                    // still fills the list behind it. Closing the msg leaves the screen through
                    // onClose.
                    if (example.getSucess().equals("0")) {
                        messageDialog.show(""+example.getMsg());
                    }
                    datumList = example.getData();
                    listAdapter = new ProductListAdapter(getActivity(), datumList, true, new ClickListener() {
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
                    productList.setAdapter(listAdapter);

                } catch (Exception e) {
                    progressDialog.dismiss();
                    isTerminate = true;
                    messageDialog.show("Bad response from server");
                }

            }

            @Override
            public void onFailure(Exception e) {
                // On failure the list stays empty, no message appears and isTerminate stays false.
                progressDialog.dismiss();
            }
        });
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's DatumBuy reaches ProductDetail under "class". Unlike the active list,
                // no "key" entry is added.
                DatumBuy datum = (DatumBuy) parent.getAdapter().getItem(position);
                ProductDetail productDetail = new ProductDetail();
                Bundle bundle = new Bundle();
                bundle.putSerializable("class", datum);
                productDetail.setArguments(bundle);
                addChildFragment(productDetail, ProductDetail.class.getName());
            }
        });
        return view;
    }
    /**
     * The row is removed by index when the reply arrives, so position must still match that row.
     * For example, removing row 0 of 3 leaves 2 rows, and each one moves up by one.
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
                    // Only success "1" changes the list. Other values and unparsable replies
                    // change nothing and show no message.
                    if (deleteExample.getSucess().equals("1")) {
                        DebugLog.e("MONJECT IS ............. " + mObject);
                        datumList.remove(position);
                        listAdapter.notifyDataSetChanged();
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

    @OnClick(R.id.buttonBack)
    public void onBackPressed() {
        // getActivity is null once the fragment is detached, so a late call leaves the child stack
        // alone.
        if (getActivity() != null) {
            toRemoveCurrentChild();
        }
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        // Both checks can hold at once, and each then calls onBackPressed.
        if (example != null) {
            if ("0".equals(example.getSucess())) {
                onBackPressed();
            }
        }
        if (isTerminate) {
            onBackPressed();
        }
    }
}
