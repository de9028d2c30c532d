/*
 * Shows the images of one inspection area item that are not marked for delete, each row holding an
 * image and a progress bar. Images with a URL are fetched remotely: through AQuery when the
 * document has an inspection area item key, and otherwise through a Picasso instance built on
 * first use. Images without a URL are decoded from their local thumbnail path by a
 * LoadImageFromDisk task. Each ViewHolder remembers its current disk task, and a finished task
 * writes its bitmap only while it is still that holder's task, which keeps a recycled row from
 * showing another image.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.support.InspectionUtils;
import com.garmerix.onesite.maintenance.support.RealpagePicasoLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends android.widget.BaseAdapter {
  private static final String TAG = GalleryAdapter.class.getName();
  private Context mContext;
  private List<OneSiteImageDocument> imageDocuments;
  private Picasso picasso;

  /**
   * Images marked for delete are skipped here, so positions and the count cover only the kept
   * images.
   */
  public GalleryAdapter(Context context, OneSiteInspectionAreaItem inspectionAreaItem) {
    imageDocuments = new ArrayList<>();
    mContext = context;

    List<OneSiteImageDocument> images = InspectionUtils.INSTANCE.getImages(inspectionAreaItem, GreenDaoHelper.INSTANCE);

    for (OneSiteImageDocument image : images) {
      if (!image.getMarkedForDelete()) {
        imageDocuments.add(image);
      }
    }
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
    OneSiteImageDocument image = imageDocuments.get(position);

    // Uses the stored primary key as the id, falling back to 0 when the image or its key is null.
    if (image != null && image.getPk() != null) {
      return image.getPk();
    }

    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    View bindedView = convertView;

    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.gallery_image_adapter, null);

      holder = new ViewHolder();
      holder.imageView = (ImageView) convertView.findViewById(R.id.image);
      holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);

      convertView.setTag(holder);
      bindedView = convertView;
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Each bind resets the placeholder and clears the disk task; clearing the task makes any
    // decode still running for this recycled row drop its result.
    holder.imageView.setImageResource(R.drawable.inspection_placeholder);
    holder.diskTask = null;

    final ProgressBar progressBar = holder.progressBar;

    OneSiteImageDocument image = imageDocuments.get(position);

    if (image != null) {

      AQuery query = new AQuery(bindedView);

      String url;

      if (image.getUrl() != null && !image.getUrl().equals("")) {
        // Width, height and crop query parameters are appended for the AQuery path; the Picasso
        // path loads the bare URL.
        url = image.getUrl() + "?width=300&height=200&crop=false";
      } else {
        url = null;
      }

      if (url != null) {
        // Enables AQuery's memory and file caching, uses the placeholder as the fallback image and
        // drives the row's progress view.
        if (image.getInspectionAreaItemPk() != null) {
          (query.id(R.id.image).progress(R.id.progress)).image(url, true, true, 0, R.drawable.inspection_placeholder, null, -1, 1.0f);
        } else {
          // Built once on first need and reused for later rows, downloading through a
          // RealpagePicasoLoader.
          if (picasso == null) {
            picasso = new Picasso.Builder(mContext)
                .downloader(new RealpagePicasoLoader(mContext))
                .build();
          }
          picasso.load(image.getUrl())
              .placeholder(R.drawable.inspection_placeholder)
              .into(holder.imageView, new Callback() {
                // The progress bar is hidden whether the load succeeds or fails.
                @Override public void onSuccess() {
                  progressBar.setVisibility(View.GONE);
                }

                @Override public void onError() {
                  progressBar.setVisibility(View.GONE);
                }
              });
        }
      } else {
        // With no URL, the thumbnail file is decoded on the thread pool executor, so several rows
        // can decode in parallel.
        holder.diskTask = new LoadImageFromDisk(image.getThumbPath(), holder);
        holder.diskTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    }
    return bindedView;
  }

  // Decodes a locally stored thumbnail off the main thread
  private class LoadImageFromDisk extends AsyncTask<Void, Bitmap, Bitmap> {
    private String url;
    private ViewHolder holder;

    public LoadImageFromDisk(String url, ViewHolder holder) {
      this.url = url;
      this.holder = holder;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
      // BitmapFactory returns null when the file is missing or cannot be decoded, and a null
      // bitmap leaves the image view empty.
      return BitmapFactory.decodeFile(url);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
      super.onPostExecute(bitmap);
      // The holder has been rebound to another image or reset since this task started, so the
      // result belongs to a different row and is dropped.
      if (holder.diskTask != this) {
        return;
      }
      holder.imageView.setImageBitmap(bitmap);
      holder.progressBar.setVisibility(View.INVISIBLE);
    }
  }

  private static class ViewHolder {
    ImageView imageView;
    ProgressBar progressBar;
    LoadImageFromDisk diskTask;
  }
}
