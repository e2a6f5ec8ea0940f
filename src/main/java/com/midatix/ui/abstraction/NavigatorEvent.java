/*
 * Declares one no-argument click callback for each navigation destination.
 */
package com.midatix.ui.abstraction;

public interface NavigatorEvent {

    void onCleanFillClick();

    void onSupplyClick();

    void onBuySellHireClick();

    void onSettingClick();

    void onDisposalClick();
}
