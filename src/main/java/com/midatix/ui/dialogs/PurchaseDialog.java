package com.midatix.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.midatix.earthmoving.R;
import com.midatix.ui.activity.HomeActivity;
import com.midatix.ui.fragments.listener.InappListener;

/**
 * Lets a commercial user buy a pack of 20, 40 or 100 buy/sell ads through HomeActivity's in-app
 * purchase (codes "3", "4" and "5"). A paid pack reports its size to the listener; either
 * outcome closes the dialog. Must be shown from HomeActivity.
 */
public class PurchaseDialog extends DialogFragment {

    public interface PurchaseListener {
        void onSuccess(String values);
    }

    private PurchaseListener listener;

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar. It must run before the dialog window's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_purchase, container, false);
        setPackButton(view.findViewById(R.id.buttonPack20), "3", "20");
        setPackButton(view.findViewById(R.id.buttonPack40), "4", "40");
        setPackButton(view.findViewById(R.id.buttonPack100), "5", "100");
        view.findViewById(R.id.buttonDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    private void setPackButton(View button, final String code, final String amount) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).startToCallInappTasks(code, new InappListener() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onSuccess(amount);
                        }
                        close();
                    }

                    @Override
                    public void onFailure() {
                        close();
                    }
                });
            }
        });
    }

    /**
     * The purchase result arrives in HomeActivity.onActivityResult, possibly after the state was
     * saved, so the dismissal allows state loss.
     */
    private void close() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
