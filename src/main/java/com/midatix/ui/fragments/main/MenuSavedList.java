/*
 * Shows the signed-in user's saved ads in a list and opens a detail screen for the tapped ad.
 * onCreateView binds the layout and builds a MySavedAds request from the current user's id and the
 * add_type argument. It shows a blocking progress dialog and posts the request with JsonAsync.
 * onSuccess parses the reply with Gson and fills the list, while any failure shows an error dialog
 * and sets isTerminate. When that dialog closes, onClose leaves the screen if the reply's flag was
 * "0" or a failure was flagged.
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
import com.midatix.earthmoving.R;
import com.midatix.model.Product;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.model.ws.searchAdvertisement.SearchDatum;
import com.midatix.model.ws.searchAdvertisement.SearchExample;
import com.midatix.service.SuperAsync;
import com.midatix.ui.adapter.MenuProductListAdapter;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.AbstractFragment.BaseHomeFragment;
import com.midatix.ui.fragments.main.child.BaseChild;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuSavedList extends BaseChild implements MessageDialog.OnDialogAction
{

    /**
     * Set when the request fails or its reply cannot be used; onClose reads it to leave the screen
     * after the error dialog is dismissed.
     */
    private  boolean isTerminate;
    private  String url = "https://backend.example/ws_v2/services.php";
    /**
     * Null until onSuccess parses a reply; onClose checks its success flag for "0".
     */
    private  SearchExample exampleListAdvertisement;
    private  ProgressDialog progressDialog;
    List<Product> products;
    private RegistrationParsing registrationParsing;
    @Bind(R.id.listViewProductList)
    ListView productList;
    @Bind(R.id.buttonBack)
    ImageView imageViewBack;
    @Bind(R.id.buttonMenu)
    ImageView imageViewMenu;
    @Bind(R.id.topbar_title)
    TextView textViewTitle;
    MenuProductListAdapter listAdapter;
    private MessageDialog messageDialog;
    private  List<SearchDatum> listDatum;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.product_listing, container, false);
        ButterKnife.bind(this, view);
        // Back presses and outside taps cannot dismiss this dialog, so it stays up until one of
        // the request callbacks dismisses it.
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Loading");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.products = new ArrayList<>();
        imageViewMenu.setVisibility(View.GONE);


        textViewTitle.setText("SAVED ADS");

        // The request needs a current user, because getId is called on this result without a null
        // check.
        registrationParsing = toGetCurrentUser();

        messageDialog = MessageDialog.getMessageDialog(getActivity());
        messageDialog.setOnDialogActionListener(this);


        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("method", "MySavedAds");
            jsonObject.put("user_id", registrationParsing.getId());
            // getArguments must be non-null here. If add_type is absent, getString gives null, and
            // JSONObject.put with a null value removes the key instead of sending it.
            jsonObject.put("add_type", getArguments().getString("add_type"));

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        progressDialog.show();
        new JsonAsync(this.url, jsonObject, new SuperAsync.onTaskComplate<String>()
        {
            @Override
            public void onSuccess(String mObject)
            {

                    progressDialog.dismiss();
                    try
                    {

                        exampleListAdvertisement = new Gson().fromJson(mObject, SearchExample.class);
                        // A reply without a success flag throws here and ends in the catch below.
                        // A "0" flag shows the server message but does not stop the method, so the
                        // list is still filled from getData.
                        if (exampleListAdvertisement.getSucess().equals("0"))
                        {
                            // Appending "" makes a null message show as the text "null" rather
                            // than passing null.
                            messageDialog.show(exampleListAdvertisement.getMsg()+"");
                        }
                        listDatum = exampleListAdvertisement.getData();
                        listAdapter = new MenuProductListAdapter(getActivity(), false, listDatum, null,null);
                        productList.setAdapter(listAdapter);

                    } catch (Exception e)
                    {
                        progressDialog.dismiss();
                        // Setting isTerminate makes closing this error dialog leave the screen.
                        isTerminate = true;
                        messageDialog.show("Bad response from server");
                    }


            }

            @Override
            public void onFailure(final Exception e)
            {
                progressDialog.dismiss();
                isTerminate = true;
                messageDialog.show("Bad response from server");

            }

        });

        // The listener is set at once, but the adapter only arrives when the request succeeds, so
        // taps can only reach rows that exist.
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Rows are SearchDatum objects. Each one is passed whole to the detail screen as
                // the serializable classInfo argument, with key set to information.
                SearchDatum datum = (SearchDatum) parent.getAdapter().getItem(position);

                Bundle bundle = new Bundle();
                bundle.putString("key", "information");
                bundle.putSerializable("classInfo", datum);

                // The screen is picked by user type and, for type 1, by add desire. Type 1 with
                // desire 1 opens PostIHaveAd, type 1 with desire 2 opens PostINeedAd, type 2 opens
                // SupplyAd and type 3 opens DisposalAd. Any other combination does nothing on tap.
                if(datum.getUserType().equals("1"))
                {
                    if(datum.getAddDesire().equals("1"))
                    {
                        BaseHomeFragment fragment = new PostIHaveAd();
                        fragment.setArguments(bundle);
                        addChildFragment(fragment, PostIHaveAd.class.getName());
                    }
                    else if(datum.getAddDesire().equals("2"))
                    {
                        BaseHomeFragment fragment = new PostINeedAd();
                        fragment.setArguments(bundle);
                        addChildFragment(fragment, PostINeedAd.class.getName());
                    }
                }
                else if(datum.getUserType().equals("2"))
                {
                    BaseHomeFragment fragment = new SupplyAd();
                    fragment.setArguments(bundle);
                    addChildFragment(fragment, SupplyAd.class.getName());
                }
                else if(datum.getUserType().equals("3"))
                {
                    BaseHomeFragment fragment = new DisposalAd();
                    fragment.setArguments(bundle);
                    addChildFragment(fragment, DisposalAd.class.getName());
                }
            }
        });

        return view;
    }

    /**
     * The view binder wires this to the back button, and onClose also calls it. The child is
     * removed only while the fragment is attached to an activity.
     */
    @OnClick(R.id.buttonBack)
    public void onBackPressed()
    {
        if(getActivity()!=null)
            toRemoveCurrentChild();

    }

    @Override
    public void onOpen()
    {

    }

    // Leave the screen once an error dialog has been dismissed
    @Override
    public void onClose()
    {

        // A parsed reply with flag "0" leads back from here. So does any failure that set
        // isTerminate, and if both hold, onBackPressed runs twice.
        if (exampleListAdvertisement != null)
        {
            if ("0".equals(exampleListAdvertisement.getSucess()))
            {
                onBackPressed();
            }
        }
        if (isTerminate)
            onBackPressed();

    }
}
