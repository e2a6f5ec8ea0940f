package com.midatix.ui.fragments.listener;

/**
 * Receives the result of choosing an image from the camera or the gallery.
 */
public interface ImageChooserListener {

    /**
     * Both results arrive as plain Strings rather than typed values.
     */
    void getResultFromCamera(String result);

    void getResultFromGallery(String result);

    void nothingSet();
}
