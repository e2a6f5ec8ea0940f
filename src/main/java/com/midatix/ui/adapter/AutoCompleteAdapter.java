/*
 * Plain string ArrayAdapter whose constructor only passes the layout and text view ids to the
 * superclass.
 */
package com.midatix.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class AutoCompleteAdapter extends ArrayAdapter<String>{
    public AutoCompleteAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }
}
