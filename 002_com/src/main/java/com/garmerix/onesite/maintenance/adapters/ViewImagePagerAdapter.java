/*
 * Shows image documents as swipeable full-screen pages, skipping any that are marked for delete
 * when the adapter is built. Each page loads the document's thumbnail URL, or its full URL when no
 * thumbnail URL is set, through a lazily built Picasso instance. It falls back to decoding the
 * local thumbnail file on a background task when there is no URL or the download fails. Tapping a
 * page opens PhotoViewerActivity with the document's parent keys and the page index.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.androidquery.AQuery;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.support.RealpagePicasoLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for viewing photos in full screen by swiping left and right.
 */
public class ViewImagePagerAdapter extends PagerAdapter {

    LayoutInflater inflater;
    Context mContext;
    /**
     * Holds only documents not marked for delete; every pager position indexes this filtered list.
     */
    private List<OneSiteImageDocument> imageDocuments = new ArrayList<>();
    private Picasso picasso;

    public ViewImagePagerAdapter(Context context, List<OneSiteImageDocument> documents) {
        mContext = context;

        for (final OneSiteImageDocument oneSiteImageDocument : documents) {
            if (!oneSiteImageDocument.getMarkedForDelete()) {
                imageDocuments.add(oneSiteImageDocument);
            }
        }
    }

    @Override
    public int getCount() {
        return imageDocuments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the pager's key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final OneSiteImageDocument imageDocument = imageDocuments.get(position);

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.pager_image, container, false);

        String imageUrl = null;

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imageView = (ImageView) itemView.findViewById(R.id.image);
        viewHolder.progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

        itemView.setTag(viewHolder);

        final ProgressBar progressBar = viewHolder.progressBar;
        final ViewHolder finalViewHolder = viewHolder;

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, PhotoViewerActivity.class);
                Bundle b = new Bundle();
                // Either key, both or neither may be added, depending on which parent key the
                // document carries.
                if (imageDocument.getInspectionAreaItemPk() != null) {
                    b.putLong(PhotoViewerActivity.Companion.getARG_INSPECTION_AREA_ITEM_PK(), imageDocument.getInspectionAreaItemPk());
                    b.putString(PhotoViewerActivity.Companion.getARG_INSPECTION_STR(), "Inspection_Area_Item");
                }
                if (imageDocument.getWorkOrderPk() != null) {
                    b.putLong(PhotoViewerActivity.Companion.getARG_WORKORDER_PK(), imageDocument.getWorkOrderPk());
                    b.putString(PhotoViewerActivity.Companion.getARG_WORKORDER_STR(), "WorkOrder_Item");
                }
                // This is an index into the filtered list, so it differs from the caller's list
                // index when earlier documents were marked for delete.
                b.putInt(PhotoViewerActivity.Companion.getARG_PAGE_NUMBER(), position);
                i.putExtras(b);
                mContext.startActivity(i);
            }
        });

        // Set the imagePlaceHolder
        viewHolder.imageView.setImageResource(R.drawable.inspection_placeholder);

        if (imageDocument != null) {
            AQuery aq = new AQuery(itemView);

            // A non-empty thumbnail URL wins over the full URL; if both are null or empty,
            // imageUrl stays null and the disk branch below runs.
            if (imageDocument.getThumbUrl() != null && !imageDocument.getThumbUrl().equals("")) {
                imageUrl = imageDocument.getThumbUrl();
            } else if (imageDocument.getUrl() != null && !imageDocument.getUrl().equals("")) {
                imageUrl = imageDocument.getUrl();
            }

            if (imageUrl != null) {
                // One Picasso instance with RealpagePicasoLoader as its downloader is built per
                // adapter and shared by all pages.
                if (picasso == null) {
                    picasso = new Picasso.Builder(mContext)
                            .downloader(new RealpagePicasoLoader(mContext))
                            .build();
                }

                picasso.load(imageUrl).placeholder(R.drawable.inspection_placeholder).
                        into(viewHolder.imageView, new com.squareup.picasso.Callback() {

                            @Override
                            public void onSuccess() {
                                // The progress bar is hidden only once the network image arrives;
                                // the placeholder shows until then.
                                progressBar.setVisibility(View.GONE);
                            }

                            // Any network load failure falls back to the local thumbnail path, so
                            // images stored on the device still show without a connection.
                            @Override
                            public void onError() {
                                // Load the images offline
                                new LoadImageFromDisk(imageDocument.getThumbPath(), finalViewHolder)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        });
            } else {

                // Load the images offline
                new LoadImageFromDisk(imageDocument.getThumbPath(), finalViewHolder)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // The pager does not attach pages itself; the view must be added to the container here and
        // removed again in destroyItem.
        container.addView(itemView);
        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Decodes a local image file off the main thread and shows it in the given page's holder.
     */
    private class LoadImageFromDisk extends AsyncTask<Void, Bitmap, Bitmap> {

        private String url;
        private ViewHolder holder;

        public LoadImageFromDisk(String url, ViewHolder holder) {
            this.url = url;
            this.holder = holder;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // decodeFile returns null when the file is missing or cannot be decoded, and that null
            // is still passed to setImageBitmap.
            Bitmap imageBM = BitmapFactory.decodeFile(url);

            return imageBM;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            holder.imageView.setImageBitmap(bitmap);
            // Set to INVISIBLE here but GONE on network success, so on the disk path the bar keeps
            // its layout space.
            holder.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private static class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }
}
