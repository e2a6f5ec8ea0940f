/*
 * Builds list rows for DatumBuy ads, showing title, address, details, price, a star rating and the
 * first image, plus a delete icon when isDelete is set. getView reuses a recycled row by reading
 * its ViewHolder from the view tag, or else inflates row_product and binds a new holder through
 * ButterKnife. Every field of the holder is set again on each call, because a recycled row still
 * shows the previous item. A tap on the delete icon passes the row position to the ClickListener,
 * if one was given.
 */
package com.midatix.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.midatix.earthmoving.R;
import com.midatix.model.ws.addAdvertisementBuy.DatumBuy;
import com.midatix.ui.fragments.listener.ClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductListAdapter extends ArrayAdapter<DatumBuy> {
    LayoutInflater layoutInflater;
    Context context;
    /**
     * Items are read from this list, the one given to the constructor, rather than through
     * getItem.
     */
    private List<DatumBuy> datumList;
    /**
     * Fixed at construction; it decides for every row whether the delete icon is shown.
     */
    private boolean isDelete;
    /**
     * May be null, in which case delete taps are ignored.
     */
    private ClickListener callback;

    public ProductListAdapter(Context context, List<DatumBuy> products, boolean isDelete, ClickListener callback) {
        super(context, R.layout.row_product, products);
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.datumList = products;
        this.isDelete = isDelete;
        this.callback = callback;
    }


    /**
     * Caches the row's views so a recycled row needs no new lookups; it is stored as the row
     * view's tag.
     */
    class ViewHolder {
        @Bind(R.id.textviewProductTitle)
        TextView title;
        @Bind(R.id.textviewProductAddress)
        TextView address;
        @Bind(R.id.textviewProductDescription)
        TextView description;
        @Bind(R.id.textviewProductAmount)
        TextView amount;
        @Bind(R.id.imageViewProductimg)
        ImageView productImage;
        @Bind(R.id.ratingBar2)
        RatingBar ratingBar2;
        @Bind(R.id.imageViewItemDelete)
        ImageView imageViewDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)  {
        // position must be a valid index into datumList, or get throws.
        final DatumBuy product = datumList.get(position);
        ProductListAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_product, parent, false);

            holder = new ProductListAdapter.ViewHolder(convertView);
            // The tag is what the else branch reads back on reuse; a row without it would fail the
            // cast there.
            convertView.setTag(holder);
        } else {
            holder = (ProductListAdapter.ViewHolder) convertView.getTag();
        }

        holder.address.setText(product.getAddress());
        holder.description.setText(product.getDetails());
        holder.amount.setText(product.getPrice());
        holder.title.setText(product.getTitle());
        // getTotalratings must hold a numeric string such as "3.5", which becomes a rating of 3.5;
        // a null or non-numeric value makes parseFloat throw.
        holder.ratingBar2.setRating(Float.parseFloat(product.getTotalratings()));

        // Both branches are needed, because a recycled row keeps the visibility it had for its
        // last item.
        if (isDelete)
            holder.imageViewDelete.setVisibility(View.VISIBLE);
        else
            holder.imageViewDelete.setVisibility(View.GONE);

        // The cast assumes the bar's progress drawable is a LayerDrawable with at least three
        // layers. Layer 0 is tinted PrimaryGreen and layers 1 and 2 yellow, on every bind.
        LayerDrawable stars = (LayerDrawable) holder.ratingBar2.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(context.getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(context.getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(context.getResources().getColor(R.color.PrimaryGreen), PorterDuff.Mode.SRC_ATOP);

        // Only the first image is shown, resized to 300x300. It is loaded only when its URL is
        // non-null and non-empty. An empty image list or URL loads the placeholder itself.
        if (product.getImages().size() != 0) {
            if (product.getImages().get(0).getImage() != null && product.getImages().get(0).getImage().length() > 0)
                Picasso.with(context)
                        .load(product.getImages().get(0).getImage())
                        .resize(300, 300)
                        .placeholder(R.drawable.pic_create_ad)
                        .into(holder.productImage);
            else
                Picasso.with(context)
                        .load(R.drawable.pic_create_ad)
                        .into(holder.productImage);
        } else
            Picasso.with(context)
                    .load(R.drawable.pic_create_ad)
                    .placeholder(R.drawable.pic_create_ad)
                    .into(holder.productImage);

        // A new listener is set on each bind so that it captures this call's position, not the one
        // the recycled row had before.
        holder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.onClicked(position);
            }
        });
        return convertView;
    }

}
