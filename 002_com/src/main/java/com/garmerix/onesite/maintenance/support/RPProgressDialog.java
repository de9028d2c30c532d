/*
 * Builds a modal, indeterminate ProgressDialog with the given message that neither the back key
 * nor an outside tap can close, so callers must show it and dismiss it themselves.
 */
package com.garmerix.onesite.maintenance.support;

import android.app.ProgressDialog;
import android.content.Context;

public class RPProgressDialog {

    public static ProgressDialog getInstance(Context c, String message) {

        ProgressDialog dialog = new ProgressDialog(c);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

}
