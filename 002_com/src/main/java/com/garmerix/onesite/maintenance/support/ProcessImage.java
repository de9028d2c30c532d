/*
 * Runs image processing for an asset off the UI thread and then reports the outcome.
 * doInBackground hands the raw image bytes to ImageProcessingServiceAsset with a target of 800 by
 * 600. onPostExecute, back on the UI thread, either logs a failure and shows a corrupt-image
 * toast, or logs success and calls resetImages on the asset.
 */
package com.garmerix.onesite.maintenance.support;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.GalleryImageAdded;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.service.ImageProcessingServiceAsset;

public class ProcessImage extends AsyncTask<Void, Void, Boolean> {
    private byte[] data;
    private Context mContext;
    private OneSiteAsset mOneSiteAsset;

    public ProcessImage(byte[] data, Context context, OneSiteAsset oneSiteAsset){
        this.data = data;
        mContext = context;
        mOneSiteAsset = oneSiteAsset;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        ImageProcessingServiceAsset imgService = new ImageProcessingServiceAsset(false, 0, 0, mOneSiteAsset);
        // The boolean from the service's ProcessImage call becomes the result that onPostExecute
        // receives.
        return imgService.ProcessImage(data, 800, 600);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (!result) {
            Analytics.INSTANCE.logEvent("Pick Image from Gallery: Corrupt image; image not saved.", "");
            Toast.makeText(mContext, mContext.getString(R.string.camera_image_got_corrupt_message), Toast.LENGTH_SHORT).show();

        }else if (result) {
            Analytics.INSTANCE.logEvent("Pick Image from Gallery","");
            mOneSiteAsset.resetImages();
        }
        // The bus event is posted after both success and failure, so listeners are told in either
        // case.
        FacilitiesPlusBus.getInstance().post(new GalleryImageAdded());
    }
}
