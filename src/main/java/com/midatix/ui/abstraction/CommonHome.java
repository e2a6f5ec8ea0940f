package com.midatix.ui.abstraction;

/**
 * A callback when navigation event is taken
 */
public interface CommonHome extends CommonEvent, Menu, NavigatorEvent {

}
