package com.midatix.ui.fragments.listener;

/**
 * Object and type share T, so both must fit one type.
 */
public interface ItemEventListener<T>
{
    /**
     * Action to take, on event Item
     */
    void onItemEventFired(T object, T type);
}
