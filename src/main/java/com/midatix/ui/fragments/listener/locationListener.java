/*
 * Delivers two coordinate strings and a list of address strings to the implementer.
 */
package com.midatix.ui.fragments.listener;

import java.util.List;

public interface locationListener {

    void onLocationGet(String myLAt, String myLong, List<String> address);

}
