/*
 * Shows a product list screen with a fixed title and a back button. On creation it fills products
 * with placeholder entries. Tapping any row opens a ProductDetail child with no arguments, so that
 * screen sends no request and its fields stay empty. Back removes this child while it is attached.
 */
package com.midatix.ui.fragments.main;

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

import com.midatix.earthmoving.R;
import com.midatix.model.Product;
import com.midatix.ui.adapter.ProductListAdapter;
import com.midatix.ui.fragments.main.child.BaseChild;

import java.util.ArrayList;
import java.util.List;

public class ProductListing extends BaseChild {
    @Bind(R.id.buttonBack)
    ImageView imageViewBack;
    @Bind(R.id.buttonMenu)
    ImageView imageViewMenu;
    @Bind(R.id.topbar_title)
    TextView textViewTitle;
    @Bind(R.id.listViewProductList)
    ListView productList;
    List<Product> products;
    ProductListAdapter listAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_listing, container, false);
        ButterKnife.bind(this, view);
        // The list is rebuilt each time the view is created, so earlier entries are not kept.
        products = new ArrayList<>();
        imageViewMenu.setVisibility(View.GONE);
        textViewTitle.setText("PRODUCT1");
        // The loop runs for i from 0 to 10 inclusive, so it adds 11 identical entries.
        for (int i = 0; i <= 10; i++) {
            // An anonymous subclass with an initializer block sets each entry's name, description
            // and amount when it is constructed.
            products.add(new Product() {
                {
                    setName("Baltimore");
                    setDescription("" + getString(R.string.dumyText));
                    setAmount("$ 1000");
                }
            });
        }
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is not passed on, so every row opens the same empty detail
                // screen.
                addChildFragment(new ProductDetail(), ProductDetail.class.getName());
            }
        });
        return view;
    }

    @OnClick(R.id.buttonBack)
    public void onBackPressed(){
        if (getActivity() != null){
            toRemoveCurrentChild();
        }
    }
}
