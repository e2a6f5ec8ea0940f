package com.midatix.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.midatix.earthmoving.R;

public class DialogAd extends DialogFragment {

    @Bind(R.id.buttonIHave)
    TextView buttonIHave;
    @Bind(R.id.buttonINeed)
    TextView buttonINeed;

    /**
     * Set through setCallback; it is read only inside the two click listeners.
     */
    OnAdDialogResult callback;


    public interface OnAdDialogResult {
        void OnIHave();

        void OnINeed();
    }

    /**
     * Returns this so the callback can be set in the same expression that creates the dialog.
     */
    public DialogAd setCallback(OnAdDialogResult callback) {
        this.callback = callback;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the layout is inflated, because the window's features must be set
        // before its content is.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.ad_dialog, container, false);
        ButterKnife.bind(this, view);

        // The callback runs before dismiss, so it is called while this dialog is still showing.
        buttonIHave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.OnIHave();
                dismiss();
            }
        });

        buttonINeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.OnINeed();
                dismiss();
            }
        });

        return view;
    }

}
