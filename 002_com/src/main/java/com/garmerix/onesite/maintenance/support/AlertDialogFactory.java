/*
 * Creates dialogs through AlertDialog.Builder and returns them without showing them, so each
 * caller must call show() itself. The two methods that take a listener forward button clicks to
 * the given DialogListener. The factory holds no state, so every call yields a new dialog.
 */
package com.garmerix.onesite.maintenance.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.listeners.DialogListener;

/**
 * Builds the app's plain alert dialogs. The caller shows them; the buttons report to the listener.
 */
public class AlertDialogFactory {

    /**
     * A question with Yes and No buttons.
     */
    public static AlertDialog getDialog(int messageId, Context context, final DialogListener listener) {
        // The listener is used only inside the click handlers, so a null listener is accepted here
        // and fails only when a button is tapped.
        return new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes itself after a button click, so the listener does not
                        // need to dismiss it.
                        listener.positiveButtonPressed();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No cancel listener is set, so closing the dialog with Back or a touch
                        // outside reaches neither listener method.
                        listener.negativeButtonPressed();
                    }
                })
                .create();
    }

    /**
     * A notice with a title and one OK button.
     */
    public static AlertDialog getNotificationDialog(int titleId, int messageId, Context context, final DialogListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK reports as positiveButtonPressed, the same call that Yes makes in
                        // getDialog.
                        listener.positiveButtonPressed();
                    }
                })
                .create();
    }

    /**
     * The no-network notice; OK only closes it.
     */
    public static AlertDialog getNoNetworkConnectionNotificationDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.network_connection_not_found_dialog_title)
                .setMessage(R.string.network_notification_detail)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
