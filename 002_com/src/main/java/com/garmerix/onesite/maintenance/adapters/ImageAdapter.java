/*
 * Supplies grid cells for image documents not marked for deletion, each image set to a fixed pixel
 * height. Each row is inflated once, with its views cached in a holder stored as the view's tag,
 * and is then reused. Every bind resets the placeholder and then loads through AQuery, from the
 * URL when there is one and otherwise from the local thumbnail file.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private static final String TAG = ImageAdapter.class.getName();

    private List<OneSiteImageDocument> imageDocuments = new ArrayList<>();
    private Context mContext;

    public ImageAdapter(Context context, List<OneSiteImageDocument> items){
        mContext = context;

        for(OneSiteImageDocument item : items)
            if(!item.getMarkedForDelete())
                imageDocuments.add(item);
    }

    @Override
    public int getCount() {
        return imageDocuments.size();
    }

    @Override
    public Object getItem(int position) {
        return imageDocuments.get(position);
    }

    @Override
    public long getItemId(int position) {
        OneSiteImageDocument imageDocument = imageDocuments.get(position);
        // Uses the document's key as the row id and falls back to 0 when the document or its key
        // is null.
        if (imageDocument != null && imageDocument.getPk() != null)
            return imageDocument.getPk();
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.inspection_grid_image_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            // Set only when the row is first inflated; recycled rows keep the height they already
            // have.
            holder.imageView.getLayoutParams().height = getheight();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset before loading so a recycled row does not briefly show the previous document's
        // image.
        holder.imageView.setImageResource(R.drawable.inspection_placeholder);

        final OneSiteImageDocument imageDocument = imageDocuments.get(position);
        if (imageDocument != null){
            // Bound to this row's view, so the id lookups below find the image and progress views
            // inside this row.
            AQuery androidQuery = new AQuery(convertView);

            String url = null;
            if (imageDocument.getUrl() != null && !imageDocument.getUrl().equals(""))
                url = imageDocument.getUrl();

            if (url != null)
            {
                androidQuery.id(R.id.image)
                        .progress(R.id.progress)
                        .image(url, true, true, 0, R.drawable.inspection_placeholder, null, -1, 1);
            }
            else
            {
                androidQuery.id(R.id.image).progress(R.id.progress).image(new File(imageDocument.getThumbPath()), 50);
            }
        }

        return convertView;
    }

    // 100dp converted to pixels, rounded
    private int getheight(){
        Resources r = mContext.getResources();
        // Example: density 2.0 gives 200.5, truncated to 200; density 2.625 gives 262.5 + 0.5 =
        // 263, so adding the half before the cast rounds to the nearest pixel.
        return (int) (r.getDisplayMetrics().density * 100.0F + 0.5F);
    }

    private static class ViewHolder{
        ImageView imageView;
        ProgressBar progressBar;
    }
}
