/*
 * List adapter for search results that shows each item's title, or its contact name when the title
 * is empty, with its contaminant type below. The delete icon is shown only when the adapter was
 * built with isDeleted true, and a tap on it reports the row position to the given ClickListener.
 */
package com.midatix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.midatix.earthmoving.R;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.model.ws.searchAdvertisement.SearchDatum;
import com.midatix.ui.fragments.listener.ClickListener;

import java.util.List;

/**
 * @info Class to show product lists
 */

public class MenuProductListAdapter extends ArrayAdapter<SearchDatum> {
    private ClickListener callback;
    private List<SearchDatum> products;
    private RegistrationParsing registrationParsing;
    LayoutInflater layoutInflater;
    private Context context;
    private boolean isDeleted;

    /**
     * @param context:             calling context
     * @param products:            List of products
     * @param registrationParsing: parsed response from server
     */
    public MenuProductListAdapter(Context context, boolean isDeleted, List<SearchDatum> products, RegistrationParsing registrationParsing, ClickListener callback) {
        // getView does not use the row_product layout given here and inflates raw_menu_add_list
        // instead; the list itself backs getItem and the count.
        super(context, R.layout.row_product, products);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.registrationParsing = registrationParsing;
        this.products = products;
        this.callback = callback;
        this.isDeleted = isDeleted;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchDatum product = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.raw_menu_add_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isDeleted)
            holder.imageViewItemDelete.setVisibility(View.VISIBLE);
        else holder.imageViewItemDelete.setVisibility(View.GONE);
        // A title of length 0 falls back to the contact name: title "" shows the contact name,
        // while title "Crane" shows "Crane".
        if (product.getTitle().length() >= 1)
            holder.name.setText(product.getTitle());
        else
            holder.name.setText(product.getContactName());
        holder.description.setText(product.getTypeOfContaminant());
        // A new listener is set on every bind, replacing the one left by the row's previous
        // position, so a tap reports the position this row now shows; with a null callback a tap
        // does nothing.
        holder.imageViewItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onClicked(position);
            }
        });
        return convertView;
    }

    /**
     * simple class help to populate list with minimum performance Overlapse
     */
    class ViewHolder {
        @Bind(R.id.textviewProductTitle)
        TextView name;

        @Bind(R.id.imageViewItemDelete)
        ImageView imageViewItemDelete;
        @Bind(R.id.textviewProductContanminants)
        TextView description;

        /**
         * Built once per inflated row and kept in the row's tag, so binding runs only for new
         * rows.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
