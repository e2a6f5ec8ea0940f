/*
 * Declares the side-menu contract: supplying items, choosing a menu type with registration data,
 * opening, closing, toggling, showing or hiding the menu, and receiving item clicks.
 */
package com.midatix.ui.abstraction;

import android.widget.AdapterView;

import com.midatix.constant.MenuType;
import com.midatix.model.MenuItem;
import com.midatix.model.ws.registrationModule.RegistrationParsing;

import java.util.List;

public interface Menu {

    void setMenuItem(List<MenuItem> menuItems);

    void setMenuType(MenuType menuType, RegistrationParsing mModelParsing);

    void closeMenu();

    void openMenu();

    void toggleMenu();

    void showMenu();

    void hideMenu();

    void setOnMenuItemClickListener(AdapterView.OnItemClickListener onMenuItemClickListener);
}
