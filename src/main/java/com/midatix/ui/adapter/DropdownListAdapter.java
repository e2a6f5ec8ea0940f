/*
 * Spinner adapter that shows each category's name in a single text row, backed by the list passed
 * to the constructor, which getItem reads directly.
 */
package com.midatix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.midatix.earthmoving.R;
import com.midatix.model.ws.categoryList.Datum;

import java.util.List;

/**
 * @info Custom adapter which adapts spinner dropdown layout with list of category data
 */
public class DropdownListAdapter extends ArrayAdapter<Datum> {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<Datum> listValues;

    @Override
    public Datum getItem(int position) {
        return listValues.get(position);
    }

    /**
     * @info constructor
     * @param context activity context
     * @param objects value to show to spinner
     */
    public DropdownListAdapter(Context context, List<Datum> objects) {
        // The count and the dropdown rows fall back to ArrayAdapter over the same list and layout;
        // only the closed view is built in getView.
        super(context, R.layout.raw_textview_layout, objects);
        this.context = context;
        listValues = objects;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so the holder built here is
        // not kept on the row.
        View view = layoutInflater.inflate(R.layout.raw_textview_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.textView = (TextView) view.findViewById(R.id.textViewRawText);
        // Concatenating with an empty string turns a null name into the text "null".
        viewHolder.textView.setText("" + listValues.get(position).getName());
        return view;
    }

    public class ViewHolder {
        TextView textView;
    }

}
