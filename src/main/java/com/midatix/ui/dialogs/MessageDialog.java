package com.midatix.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A message box around the given Context: an "OK" message, or a "Yes" / "No" question. Each
 * getMessageDialog call returns a new instance, so every screen keeps its own listener.
 * isActive is true while the box is shown; "OK", "Yes" and back leave it false when the box
 * closes, "No" leaves it true, which is how a confirmation's onClose tells the answers apart.
 */
public class MessageDialog {

    public interface OnDialogAction {
        void onOpen();

        void onClose();
    }

    public boolean isActive;

    private final Context context;
    private OnDialogAction onDialogAction;

    private MessageDialog(Context context) {
        this.context = context;
    }

    public static MessageDialog getMessageDialog(Context context) {
        return new MessageDialog(context);
    }

    public void setOnDialogActionListener(OnDialogAction onDialogAction) {
        this.onDialogAction = onDialogAction;
    }

    public void show(String message) {
        open(new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", confirmListener()));
    }

    /**
     * A yes/no question. "No" only closes the box, leaving isActive true.
     */
    public void showWithMultipleButtons(String message) {
        open(new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Yes", confirmListener())
                .setNegativeButton("No", null));
    }

    private DialogInterface.OnClickListener confirmListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                isActive = false;
            }
        };
    }

    /**
     * Shows the box and reports onOpen. The button and cancel callbacks run before the dismiss
     * callback, so onClose sees the final isActive.
     */
    private void open(AlertDialog.Builder builder) {
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                isActive = false;
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onDialogAction != null) {
                    onDialogAction.onClose();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        isActive = true;
        dialog.show();
        if (onDialogAction != null) {
            onDialogAction.onOpen();
        }
    }
}
