package com.midatix.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midatix.constant.MenuType;
import com.midatix.earthmoving.R;
import com.midatix.model.MenuItem;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.ui.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu of a tab, shown at the top right just below the top bar (argument "Y", in
 * pixels). The entries depend on the MenuType and, for Disposal and Supply, on the user's type.
 * A tapped entry goes to the listener set with setOnMenuItemClickListener, which may be set
 * after show().
 */
public class MenuDialog extends DialogFragment {

    private static final int ID_ACTIVE = 1;
    private static final int ID_SAVED = 2;
    private static final int ID_EXPIRED = 7;
    /**
     * Id of "Post an Ad", indexed by MenuType ordinal; BaseChild.onItemClick switches on these.
     */
    private static final int[] ID_POST = {3, 4, 5, 6};

    private MenuType menuType;
    private RegistrationParsing registrationParsing;
    private AdapterView.OnItemClickListener onMenuItemClickListener;

    public void setMenuType(MenuType menuType, RegistrationParsing registrationParsing) {
        this.menuType = menuType;
        this.registrationParsing = registrationParsing;
    }

    public void setOnMenuItemClickListener(AdapterView.OnItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar. It must run before the dialog window's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.menu_dialog, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listViewMenu);
        listView.setAdapter(new MenuAdapter(getActivity(), buildItems()));
        // Reads the field at tap time, because the tabs set the listener after show().
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onItemClick(adapterView, view, position, id);
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.END;
        params.y = getArguments() != null ? (int) getArguments().getFloat("Y") : 0;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * The entries by position, as the tabs' click handlers expect them. For Disposal and Supply,
     * an individual ("I") user sees "Saved Ads" instead of "My Active Ads" first.
     */
    private List<MenuItem> buildItems() {
        List<MenuItem> items = new ArrayList<>();
        if (menuType == MenuType.BUY_SELL_HIRE) {
            items.add(new MenuItem(ID_ACTIVE, "My Ads"));
        } else {
            boolean individual = menuType != MenuType.CLEAN_FILL && registrationParsing != null
                    && "I".equalsIgnoreCase(registrationParsing.getType());
            items.add(individual ? new MenuItem(ID_SAVED, "Saved Ads") : new MenuItem(ID_ACTIVE, "My Active Ads"));
            items.add(new MenuItem(ID_SAVED, "Saved Ads"));
        }
        items.add(new MenuItem(ID_POST[menuType.ordinal()], "Post an Ad"));
        items.add(new MenuItem(ID_EXPIRED, "Expired Ads"));
        return items;
    }
}
