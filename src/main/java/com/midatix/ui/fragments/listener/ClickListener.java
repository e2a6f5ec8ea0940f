/*
 * Reports a click to the implementer as a single integer position.
 */
package com.midatix.ui.fragments.listener;

public interface ClickListener {

    void onClicked(int pos);
}
