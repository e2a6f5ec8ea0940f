/*
 * Lists ads that match a search and opens a detail screen for the tapped one. onCreateView binds
 * the layout and runs only when the arguments hold a jsonObject string. It parses that string with
 * Gson, copies its fields into a request and posts it with JsonAsync behind a progress dialog. A
 * reply whose flag is not "0" fills the list through ProductListAdapter. A "0" flag shows the
 * server's message, and onClose then leaves the screen. Failed requests and unparsable replies
 * show a generic error and keep the screen open.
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
import com.midatix.model.JsonParsing;
import com.midatix.model.ws.addAdvertisementBuy.DatumBuy;
import com.midatix.model.ws.addAdvertisementBuy.Example;
import com.midatix.service.SuperAsync;
import com.midatix.ui.adapter.ProductListAdapter;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.main.child.BaseChild;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuSearchAddList extends BaseChild implements MessageDialog.OnDialogAction
{
    /**
     * Null until a reply parses; onClose reads its success flag.
     */
    private Example example;
    private  String url = "https://backend.example/ws_v2/services.php";
    /**
     * Request body, built only when the jsonObject argument is present.
     */
    private JSONObject jsonObject;
    private  ProgressDialog progressDialog;
    private MessageDialog messageDialog;
    @Bind(R.id.buttonBack)
    ImageView imageViewBack;
    @Bind(R.id.buttonMenu)
    ImageView imageViewMenu;
    @Bind(R.id.topbar_title)
    TextView textViewTitle;
    @Bind(R.id.listViewProductList)
    ListView productList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.product_listing,container,false);
        ButterKnife.bind(this, view);
        imageViewMenu.setVisibility(View.GONE);
        textViewTitle.setText("PRODUCT");

        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Loading");
        this.progressDialog.setCanceledOnTouchOutside(false);

        messageDialog = MessageDialog.getMessageDialog(getActivity());
        messageDialog.setOnDialogActionListener(this);

        // Without a jsonObject argument no request is sent, and the screen shows with an empty
        // list.
        if (getArguments() != null&&getArguments().getString("jsonObject") != null)
        {

            jsonObject=new JSONObject();
            String json= getArguments().getString("jsonObject");
            JsonParsing jsonParsing=new Gson().fromJson(json,JsonParsing.class);
            try
            {
                // Each value is joined with "", so a null getter result is sent as the text "null"
                // instead of the key being left out.
                jsonObject.put("lat",jsonParsing.getLat()+"");
                jsonObject.put("longg",jsonParsing.getLongg()+"");
                jsonObject.put("method",jsonParsing.getMethod()+"");
                jsonObject.put("user_id",jsonParsing.getUser_id()+"");
                jsonObject.put("cat_id",jsonParsing.getCat_id()+"");
                jsonObject.put("sub_cat_id",jsonParsing.getSub_cat_id()+"");
                jsonObject.put("title",jsonParsing.getTitle()+"");
                jsonObject.put("add_desire",jsonParsing.getAdd_desire()+"");

                DebugLog.e("JSON PARSING RESULT IS ::::::::::::::: "+jsonParsing);

                // The request is sent inside the try, so it goes out only after every put has
                // succeeded.
                progressDialog.show();
                new JsonAsync(this.url, jsonObject, new SuperAsync.onTaskComplate<String>()
                {
                    @Override
                    public void onSuccess(String mObject)
                    {
                    progressDialog.dismiss();

                    try
                    {
                        DebugLog.e(" CATEGORY RESPONSE IS  :::::::::::  "+mObject);

                        example=new Gson().fromJson(mObject,Example.class);
                        // A reply without a flag throws here and is handled by the catch below as
                        // a bad response.
                        if(example.getSucess().equals("0"))
                        {
                            messageDialog.show(example.getMsg());
                        }
                        else{
                            List<DatumBuy> datumList=example.getData();
                            ProductListAdapter productListAdapter=new ProductListAdapter(getActivity(),datumList,false,null);
                            productList.setAdapter(productListAdapter);
                        }
                    }catch (Exception e )
                    {
                        // After this error, example is null or its flag is not "0", so closing the
                        // dialog keeps the screen open.
                        messageDialog.show("Bad response from server");
                    }
                    }

                    @Override
                    public void onFailure(final Exception e)
                    {
                    progressDialog.dismiss();
                    messageDialog.show("Bad response from server");
                    }
                });


            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        productList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Each row is a DatumBuy, and the whole object goes to ProductDetail under the key
                // class.
                DatumBuy datumBuy = (DatumBuy) parent.getAdapter().getItem(position);


                ProductDetail productDetail = new ProductDetail();

                Bundle bundle = new Bundle();
                bundle.putSerializable("class", datumBuy);

                productDetail.setArguments(bundle);
                addChildFragment(productDetail, ProductDetail.class.getName());
            }
        });

        return view;
    }

    @OnClick(R.id.buttonBack)
    public void onBackPressed()
    {
        // The binder calls this for the back button, and onClose also calls it. It removes the
        // child only while the fragment is attached.
        if(getActivity()!=null)
            toRemoveCurrentChild();
    }
    @Override
    public void onOpen()
    {

    }

    // Leave the screen once the server's error message has been dismissed
    @Override
    public void onClose()
    {
        // The null check covers a dialog closed before any reply parsed, such as after a request
        // failure.
        if(example != null && "0".equals(example.getSucess()))
        {
            onBackPressed();
        }


    }
}
