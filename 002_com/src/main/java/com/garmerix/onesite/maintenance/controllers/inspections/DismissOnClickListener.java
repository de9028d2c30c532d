/*
 * Dialog button listener whose click only dismisses the dialog, whichever button was pressed; it
 * keeps the InspectionPerformFragment passed to its constructor.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final InspectionPerformFragment inspectionPerformFragment;

    DismissOnClickListener(final InspectionPerformFragment inspectionPerformFragment) {
        this.inspectionPerformFragment = inspectionPerformFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
