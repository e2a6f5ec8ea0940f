/*
 * Shows a list of AppInfo as cells of raw_app_info. getView inflates a cell only when none is
 * passed back for reuse, keeps the icon and name views in a holder stored as the view's tag, and
 * on each call fills them from the item at that position.
 */
package com.midatix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatix.earthmoving.R;
import com.midatix.model.AppInfo;

import java.util.List;

/**
 * Grid of installed apps, each cell showing the app's icon and name.
 */
public class AppInfoAdapter extends ArrayAdapter<AppInfo> {

    private final LayoutInflater inflater;

    public AppInfoAdapter(Context context, List<AppInfo> apps) {
        super(context, R.layout.raw_app_info, apps);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is kept as the cell's tag, so recycled cells skip the look-ups.
        if (convertView == null) {
            // attachToRoot is false because the parent only supplies layout parameters; the
            // AdapterView adds the returned cell itself.
            convertView = inflater.inflate(R.layout.raw_app_info, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds because every cell passed back to this adapter was built and tagged
            // in the branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        AppInfo app = getItem(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.name.setText(app.getName());
        return convertView;
    }

    private static class ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.imageViewAppIcon);
            name = (TextView) view.findViewById(R.id.textViewAppName);
        }
    }
}
