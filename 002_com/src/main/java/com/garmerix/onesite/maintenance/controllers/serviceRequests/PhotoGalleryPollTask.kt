/*
 * Timer task that counts down the fragment's pending gallery-photo counter on each run and hands
 * the finishing UI work to the main thread through the action closures.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import com.garmerix.onesite.maintenance.support.isNotNull
import java.util.TimerTask

// Once no gallery photos are pending, dismisses the progress dialog and refreshes the view on the UI thread.
class PhotoGalleryPollTask(private val fragment: WorkOrderTimeWorkedFragment) : TimerTask() {

    override fun run() {
        if (fragment.mPhotoGalleryCount == 0) {
            // The isShowing check runs on the timer thread, but the dismiss itself runs later on
            // the UI thread.
            if (fragment.progress.isNotNull() && fragment.progress!!.isShowing) {
                fragment.uiThread(DismissProgressAction(fragment))
            }
            fragment.uiThread(PopulateViewAction(fragment))
        } else {
            // Decrements once per tick; a count of 2 is reduced to 1 on the first run and to 0 on
            // the second, which triggers the refresh.
            fragment.mPhotoGalleryCount--
            if (fragment.mPhotoGalleryCount <= 0) {
                if (fragment.progress.isNotNull() && fragment.progress!!.isShowing) {
                    fragment.uiThread(DismissProgressAfterPhotoAction(fragment))
                }
                fragment.uiThread(PopulateViewAfterPhotoAction(fragment))
            }
        }
    }

}
