package com.midatix.ui.fragments.AbstractFragment;

import android.widget.AdapterView;

import com.midatix.ui.abstraction.Menu;

/**
 * Base of the home screens: the menu goes to the host activity, and each screen says how it
 * places a child screen and handles a menu item.
 */
public abstract class BaseHomeFragment extends AbstractFragment implements AdapterView.OnItemClickListener {

    public abstract void replaceFragment(BaseHomeFragment fragment, String tag);

    public void showMenu() {
        if (getActivity() instanceof Menu) {
            ((Menu) getActivity()).showMenu();
        }
    }

    public void hideMenu() {
        if (getActivity() instanceof Menu) {
            ((Menu) getActivity()).hideMenu();
        }
    }
}
