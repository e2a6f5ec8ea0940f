/*
 * List adapter that shows each menu item's name in a menu_row layout and reuses recycled rows.
 */
package com.midatix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.midatix.earthmoving.R;
import com.midatix.model.MenuItem;

import java.util.List;

public class MenuAdapter  extends ArrayAdapter<MenuItem> {


    LayoutInflater inflater;
    List<MenuItem> menuItems;

    public MenuAdapter(Context context, List<MenuItem> items) {
        super(context, R.layout.menu_row, items);
        menuItems = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView menu;
        // A new row keeps its TextView in the view's tag, so a recycled convertView skips
        // findViewById; this relies on every convertView passed back being a menu_row built here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.menu_row, parent, false);
            menu = (TextView) convertView.findViewById(R.id.textMenuName);
            convertView.setTag(menu);
        } else {
            menu = (TextView) convertView.getTag();

        }
        // getItem reads the list given to ArrayAdapter, the same list kept in menuItems.
        menu.setText(getItem(position).getName());

        return convertView;
    }


}
