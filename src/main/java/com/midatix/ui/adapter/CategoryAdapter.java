/*
 * Expandable-list adapter over a list of categories, each showing its sub-categories as children.
 * Group rows show a plus or minus icon chosen from an isOpen flag kept on the first ViewHolder
 * stored for each group position in parentMap. onGroupExpanded and onGroupCollapsed set that flag
 * and call notifyDataSetChanged, which makes the list redraw its rows. Child rows also set the
 * minus icon on their group's stored holder while that holder's icon is still tagged with the
 * group's position.
 */
package com.midatix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.midatix.Utils.DebugLog;
import com.midatix.earthmoving.R;
import com.midatix.model.ws.categoryList.Datum;
import com.midatix.model.ws.categoryList.SubDatum;

import java.util.HashMap;
import java.util.List;

public class CategoryAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference; the count methods read it live, so changes to it need
     * notifyDataSetChanged to show.
     */
    List<Datum> categories;
    ViewHolder holderParent;
    LayoutInflater layoutInflater;
    /**
     * Maps a group position to the first holder built for it; later holders for the same position
     * are not stored, so a group's isOpen lives only on that first holder.
     */
    HashMap<Integer, ViewHolder> parentMap;
    public boolean flag = false;

    public CategoryAdapter(Context context, List<Datum> categories) {
        this.categories = categories;
        layoutInflater = LayoutInflater.from(context);
        parentMap = new HashMap<>();
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return categories.get(groupPosition).getSubCategory().size();
    }

    @Override
    public Datum getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public SubDatum getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).getSubCategory().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0 and hasStableIds reports false, so ids cannot tell rows
        // apart.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_main_category, viewGroup, false);
        }

        // A new holder is bound on every call, even for a recycled convertView, so its fields
        // point at this call's row.
        holderParent = new ViewHolder(convertView);
        // Guarantees parentMap has an entry for this position, so the null check below always
        // passes.
        if (parentMap.get(groupPosition) == null) {
            parentMap.put(groupPosition, holderParent);
        }
        holderParent.categoryName.setText(getGroup(groupPosition).getName());
        // The row's icon remembers the group it now shows, for getChildView below.
        holderParent.icon.setTag(groupPosition);
        if (parentMap.get(groupPosition) != null) {
            DebugLog.e("HASH MAP MENU IS CALLED TO POP-UP.");
            // Example: after onGroupExpanded(2) sets isOpen on position 2's stored holder,
            // redrawing group 2 shows minus_b, and after onGroupCollapsed(2) it shows plus_b; the
            // icon follows the stored flag, not isExpanded.
            if (parentMap.get(groupPosition).isOpen) {
                DebugLog.e("HASH MAP MENU IS CALLED TO POP-UP.  TRUE");
                holderParent.icon.setImageResource(R.drawable.minus_b);
                holderParent.isNeeded = true;
            } else {
                DebugLog.e("HASH MAP MENU IS CALLED TO POP-UP.  FALSE");
                holderParent.icon.setImageResource(R.drawable.plus_b);
                holderParent.isNeeded = true;
            }
        }
        return convertView;
    }


    /**
     * Holds a group row's bound views plus an isOpen flag, which only the instance stored in
     * parentMap carries for its group.
     */
    class ViewHolder {
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Bind(R.id.parent_cat_name)
        TextView categoryName;

        @Bind(R.id.parent_cat_img)
        ImageView icon;

        boolean isNeeded;
        boolean isOpen;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_child_category, viewGroup, false);
        }

        DebugLog.e("CHILD IS CALLED POSITION IS :::: " + groupPosition);

        ChildViewHolder holder = new ChildViewHolder(convertView);
        holder.subCategoryName.setText(getChild(groupPosition, childPosition).getName());
        // Both branches set the minus icon on the group's stored holder, unless its row has been
        // recycled for another group.
        if (parentMap.get(groupPosition) != null
                && Integer.valueOf(groupPosition).equals(parentMap.get(groupPosition).icon.getTag())) {
            ViewHolder parent = parentMap.get(groupPosition);
            if (parentMap.get(groupPosition).isOpen) {
                DebugLog.e("@@@CHILD IS OPEN .  TRUE");
                parent.icon.setImageResource(R.drawable.minus_b);
            } else {
                DebugLog.e("@@@CHILD IS OPEN .  FALSE");
                parent.icon.setImageResource(R.drawable.minus_b);
            }

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class ChildViewHolder {
        public ChildViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Bind(R.id.sub_cat_name)
        TextView subCategoryName;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        DebugLog.e("EXPANDED VIEW POSITION IS ::::: " + groupPosition);
        super.onGroupExpanded(groupPosition);
        // Relies on getGroupView having already stored a holder for this position.
        parentMap.get(groupPosition).isOpen = true;
        // Makes the list redraw its rows, so getGroupView reads isOpen again and swaps the icon.
        notifyDataSetChanged();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        // Collapsing a position that has no stored holder changes nothing and triggers no redraw.
        if (parentMap.get(groupPosition) != null) {
            parentMap.get(groupPosition).isOpen = false;
            notifyDataSetChanged();
        }
    }
}
