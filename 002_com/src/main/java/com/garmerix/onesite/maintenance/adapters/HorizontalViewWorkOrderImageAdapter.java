/*
 * Feeds a horizontal RecyclerView of work order image thumbnails, optionally led by an add-photo
 * tile at position 0. It marks with a check overlay the images that belong to the given work log.
 * Only documents not marked for deletion are kept, and positions after the add tile map to them
 * with an offset of one. Remote images load through AQuery when tied to an inspection area item
 * and otherwise through a Picasso built by this adapter. Images without a URL load from their
 * local thumbnail file. Taps and long presses go to two static callbacks that every instance
 * shares.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog;
import com.garmerix.onesite.maintenance.models.WorkLogImageDocument;
import com.garmerix.onesite.maintenance.support.RealpagePicasoLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HorizontalViewWorkOrderImageAdapter extends RecyclerView.Adapter<HorizontalViewWorkOrderImageAdapter.ViewHolder> {

    private List<OneSiteImageDocument> imageDocuments = new ArrayList<>();
    WeakReference<Activity> mActivity;
    private boolean canAddButton = true;
    /**
     * Its image list decides which remote thumbnails get the check overlay, matched by exact URL.
     */
    private OneSiteWorkLog mWorkLog;
    private Context mContext;
    /**
     * Built on the first bind that needs it and reused only by this adapter instance.
     */
    private Picasso mPicasso;

    public HorizontalViewWorkOrderImageAdapter(List<OneSiteImageDocument> items, OneSiteWorkLog workLog, Context context){
        for(OneSiteImageDocument item : items)
            if(!item.getMarkedForDelete())
                imageDocuments.add(item);

        mContext = context;
        mWorkLog = workLog;
    }

    public void setCanAddButton(boolean canAdd)
    {
        canAddButton = canAdd;
    }


    /**
     * Static and read directly by the holders, so the most recent setListener or setOnLongListener
     * call on any instance handles taps in every instance.
     */
    public static ItemClickCallback mItemClickCallback;
    public static ItemClickCallback mOnLongClickCallback;

    public void setListener(ItemClickCallback myItemClickCallback) {
        mItemClickCallback = myItemClickCallback;
    }

    public void setOnLongListener(ItemClickCallback myOnLongClickCallback) {
        mOnLongClickCallback = myOnLongClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sr_mr_image_cell, parent, false);

        return new ViewHolder(view, canAddButton);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.ivCell.setImageResource(R.drawable.inspection_placeholder);
        final ProgressBar progressBar = holder.progressBar;
        final ImageView selectedCheck = holder.selectedCheck;
        // Hidden on every bind because a recycled holder may still show the check from its
        // previous cell.
        selectedCheck.setVisibility(View.GONE);
        if (position == 0 && canAddButton) {
            holder.ivCell.setImageResource(R.drawable.btn_add_photo);
            progressBar.setVisibility(View.GONE);
        } else {
            int portion = canAddButton ? 1 : 0;
            // Example: with the add tile and documents [a, b], position 1 binds a and position 2
            // binds b.
            final OneSiteImageDocument imageDocument = imageDocuments.get(position - portion);
            if (imageDocument != null) {
                AQuery androidQuery = new AQuery(mContext);

                String url = null;
                if (imageDocument.getUrl() != null && !imageDocument.getUrl().equals(""))
                    url = imageDocument.getUrl();

                if (url != null) {
                    if (imageDocument.getInspectionAreaItemPk() != null) {
                        androidQuery.id(holder.ivCell)
                                .progress(holder.progressBar)
                                .image(url, true, true, 0, R.drawable.inspection_placeholder,
                                        null, -1, 1);
                    } else {
                        if (mPicasso == null)
                            mPicasso = new Picasso.Builder(mContext)
                                    .downloader(new RealpagePicasoLoader(mContext))
                                    .build();
                        final Picasso myPicasso = mPicasso;

                        myPicasso.load(imageDocument.getThumbUrl())
                                .placeholder(R.drawable.inspection_placeholder)
                                .into(holder.ivCell, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        progressBar.setVisibility(View.GONE);
                                        // Shown when any work log image has the same URL. The
                                        // check runs only after a successful load, so a failed
                                        // load leaves the check hidden.
                                        selectedCheck.setVisibility(View.GONE);
                                        for (WorkLogImageDocument image : mWorkLog.getImages()){
                                            if (image.getUrl().equals(imageDocument.getUrl()))
                                                selectedCheck.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                    }
                } else {
                    androidQuery.id(holder.ivCell).progress(holder.progressBar).image(new File(imageDocument.getThumbPath()), 48);
                    // Local images count as selected when they carry a positive work log key, not
                    // by URL match.
                    if (imageDocument.getWorkLogPk() > 0)
                        selectedCheck.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int portion = canAddButton ? 1 : 0;
        // The same add-tile offset as in onBindViewHolder, so every position from 1 up maps to a
        // document.
        return imageDocuments.size() + portion;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivCell, selectedCheck;
        public ProgressBar progressBar;

        public ViewHolder(View itemView, final boolean canAdd) {
            super(itemView);

            ivCell = ((ImageView) itemView.findViewById(R.id.image));
            selectedCheck = (ImageView) itemView.findViewById(R.id.selected_image);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            ivCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position counts the add tile, so the callback receives the
                    // adapter position, not the document index.
                    int position = getLayoutPosition();

                    if (position == 0 && canAdd) {
                        mItemClickCallback.addItem();
                    } else {
                        mItemClickCallback.showItem(position);
                    }
                }
            });
            ivCell.setOnLongClickListener(new View.OnLongClickListener(){

                @Override
                public boolean onLongClick(View view) {
                    int position = getLayoutPosition();

                    if (position == 0 && canAdd) {
                        mOnLongClickCallback.addItem();
                    } else {
                        mOnLongClickCallback.showItem(position);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire for it.
                    return true;
                }
            });


        }
    }


}
