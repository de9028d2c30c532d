/*
 * Shows a grid of image documents, each cell with an image and a progress indicator. The adapter
 * reads documents by position from the list it was given. getView inflates a cell on first use and
 * keeps its child views in an ImageViewHolder stored as the view's tag, so a recycled cell skips
 * the lookups. For every bind it starts a SetInspectionDetail task. That task decodes the file off
 * the main thread, then hides the progress bar and sets the bitmap on the UI thread.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import java.util.List;

public class ArchivedGridAdapter extends BaseAdapter {

    /**
     * The caller's list is held as given, not copied, so changes the caller makes to it show up in
     * getCount and getItem.
     */
    private List<OneSiteImageDocument> mImages = null;
    private Context mContext = null;

    public ArchivedGridAdapter(Context context, List<OneSiteImageDocument> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public OneSiteImageDocument getItem(int item) {
        return mImages.get(item);
    }

    @Override
    public long getItemId(int item) {
        // The row position doubles as the id, so ids follow position rather than the document.
        return item;
    }

    @Override
    public View getView(int item, View view, ViewGroup parent) {

        ImageViewHolder holder;

        //check to see if this view is initialized
        if (view == null) {

            // The layout is inflated with a null parent, so the item layout's own layout
            // parameters are not applied against the grid.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.archived_photos_grid_item, null);

            holder = new ImageViewHolder();

            // The tag is set only when inflation returned a view; a recycled view must already
            // carry an ImageViewHolder tag from this branch.
            if (view != null) {
                holder.image = view.findViewById(R.id.image);
                holder.progressBar = view.findViewById(R.id.progress);
                holder.topInfoLabel = view.findViewById(R.id.top_info_label);
                holder.bottomInfoLabel = view.findViewById(R.id.bottom_info_label);
                holder.selectedCheckbox = view.findViewById(R.id.item_check_box);
                view.setTag(holder);
            }
        } else {
            holder = (ImageViewHolder) view.getTag();
        }

        OneSiteImageDocument document = getItem(item);

        //load the image in the background
        if (document != null) {
            // A new task is started on every bind, including rebinds of the same cell, and each
            // one decodes its file again.
            new SetInspectionDetail(document, holder, view).execute();
        }

        return view;
    }

    /**
     * The progress type parameter is unused; doInBackground returns the decoded bitmap and
     * onPostExecute receives it on the UI thread.
     */
    private class SetInspectionDetail extends AsyncTask<Void, Bitmap, Bitmap> {
        private ImageViewHolder mViewHolder = null;
        private OneSiteImageDocument mImageDocument = null;
        private View mConvertView = null;

        public SetInspectionDetail(OneSiteImageDocument imageDocument, ImageViewHolder viewHolder, View convertView) {
            mImageDocument = imageDocument;
            mViewHolder = viewHolder;
            mConvertView = convertView;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            mViewHolder.progressBar.setVisibility(View.GONE);
            mViewHolder.image.setImageBitmap(bitmap);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            String imagePath = null;
            GreenDaoHelper greenDaoHelper = GreenDaoHelper.INSTANCE;
            AQuery query = new AQuery(mConvertView);
            Bitmap bitmap = null;

            // The thumbnail path is preferred. For example, a document with both a thumb path and
            // a full path decodes only the thumbnail, while one with only a full path decodes the
            // full image.
            if (mImageDocument.getThumbPath() != null) {
                imagePath = mImageDocument.getThumbPath();
            } else if (mImageDocument.getPath() != null) {
                imagePath = mImageDocument.getPath();
            }

            if (imagePath != null) {
                // BitmapFactory.decodeFile returns null if the file cannot be decoded, and that
                // null is what onPostExecute receives.
                bitmap = BitmapFactory.decodeFile(imagePath);
            }

            return bitmap;
        }
    }

    /**
     * Caches the cell's child views so they are looked up once per inflated cell. Only image and
     * progressBar are used by this adapter.
     */
    public static class ImageViewHolder {
        public ImageView image;
        public ProgressBar progressBar;
        public TextView topInfoLabel;
        public TextView bottomInfoLabel;
        public CheckBox selectedCheckbox;
    }
}
