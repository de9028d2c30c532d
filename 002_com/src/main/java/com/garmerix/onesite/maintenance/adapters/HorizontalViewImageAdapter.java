/*
 * Feeds a horizontal RecyclerView of image thumbnails, optionally led by an add-photo tile at
 * position 0. The constructor keeps only documents not marked for deletion, and each position
 * after the add tile maps to that copy with an offset of one. Binding picks a loader. Remote
 * images tied to an inspection area item use AQuery. Other remote images use one Picasso shared by
 * all instances. Documents without a URL load from their local thumbnail file. When Picasso fails
 * on a video URL, a background thread downloads the video, writes a JPEG thumbnail beside it and
 * then loads that file on the UI thread.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.support.RealpagePicasoLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class HorizontalViewImageAdapter extends RecyclerView.Adapter<HorizontalViewImageAdapter.ViewHolder> {

    /**
     * Filtered copy of the constructor's list, so later changes to the caller's list do not show
     * here.
     */
    private List<OneSiteImageDocument> imageDocuments = new ArrayList<>();
    WeakReference<Activity> mActivity;
    /**
     * When true, position 0 is the add tile, and getItemCount and onBindViewHolder shift every
     * document index by one.
     */
    private boolean canAddButton = true;

    private Context mContext;

    public HorizontalViewImageAdapter(List<OneSiteImageDocument> items, Context context){
        for(OneSiteImageDocument item : items)
            if(!item.getMarkedForDelete())
                imageDocuments.add(item);

        mContext = context;
    }

    public void setCanAddButton(boolean canAdd)
    {
        canAddButton = canAdd;
    }


    /**
     * Static, so it keeps the value from the most recent setListener call on any instance; cell
     * taps use the per-instance field below, which is handed to each holder on bind.
     */
    public static ItemClickCallback mItemClickCallback;
    private ItemClickCallback itemClickCallback;
    /**
     * Shared by all instances of this adapter and built once, on the first bind that reaches the
     * Picasso branch.
     */
    private static Picasso sPicasso;

    public void setListener(ItemClickCallback myItemClickCallback) {
        mItemClickCallback = myItemClickCallback;
        itemClickCallback = myItemClickCallback;
    }

    private Picasso getPicasso() {
        // Built from the application context, so the cached instance does not hold the context of
        // whichever screen first created it.
        if (sPicasso == null)
            sPicasso = new Picasso.Builder(mContext.getApplicationContext())
                    .downloader(new RealpagePicasoLoader(mContext.getApplicationContext()))
                    .build();
        return sPicasso;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sr_mr_image_cell, parent, false);

        return new ViewHolder(view, canAddButton);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Set on every bind because holders are recycled and are created without a callback.
        holder.clickCallback = itemClickCallback;
        // Reset first so that a recycled holder does not keep showing the previous cell's image
        // while the new one loads.
        holder.ivCell.setImageResource(R.drawable.inspection_placeholder);
        final ProgressBar progressBar = holder.progressBar;
        if (position == 0 && canAddButton) {
            holder.ivCell.setImageResource(R.drawable.btn_add_photo);
            progressBar.setVisibility(View.GONE);
        } else {
            // Example: with the add tile shown and three documents, getItemCount is 4 and position
            // 2 reads document index 1; without the tile, position 2 reads index 2.
            int portion = canAddButton ? 1 : 0;
            final OneSiteImageDocument imageDocument = imageDocuments.get(position - portion);
            if (imageDocument != null) {
                AQuery androidQuery = new AQuery(mContext);

                String url = null;
                // An empty URL is treated the same as no URL, which sends the cell to the local
                // thumbnail branch at the end.
                if (imageDocument.getUrl() != null && !imageDocument.getUrl().equals(""))
                    url = imageDocument.getUrl();

                if (url != null) {
                    // Loads straight from the URL with AQuery, with memory and file caching on and
                    // the placeholder as the fallback image.
                    if (imageDocument.getInspectionAreaItemPk() != null) {
                        androidQuery.id(holder.ivCell)
                                .progress(holder.progressBar)
                                .image(url, true, true, 0, R.drawable.inspection_placeholder,
                                        null, -1, 1);
                    } else {

                        final Picasso myPicasso = getPicasso();

                        // The thumbnail location is derived from the app's external pictures
                        // directory; the spinner is hidden only by the callbacks below.
                        myPicasso.load(imageDocument.getThumbUrl(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()))
                                .placeholder(R.drawable.inspection_placeholder)
                                .into(holder.ivCell, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        progressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError() {
                                        //check if its a video or not
                                        if(imageDocument.getUrl().contains(".mp4")){
                                            // The download goes into a per-user folder under the
                                            // app's external pictures directory, created here if
                                            // it is missing.
                                            final String dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + SessionService.INSTANCE.getUserId() +"/";
                                            new File(dir).mkdirs();
                                            // Example: a URL ending in /clip.mp4 gives clip.jpg
                                            // for the thumbnail and clip.mp4 for the downloaded
                                            // video, both in that folder.
                                            String filename = Uri.parse(imageDocument.getUrl()).getLastPathSegment().replace(".mp4",".jpg");
                                            final File imageFile = new File(String.format("%s%s", dir ,filename));
                                            final File videoFile = new File(String.format("%s%s", dir, Uri.parse(imageDocument.getUrl()).getLastPathSegment()));
                                            // Picasso runs these callbacks on the main thread,
                                            // where network calls and file I/O are not allowed, so
                                            // the download and frame extraction move to a plain
                                            // thread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {

                                                        // The call is synchronous because it already runs
                                                        // off the main thread. The Authorization value joins
                                                        // the session user name and site token, with line
                                                        // breaks removed from the token because OkHttp
                                                        // rejects header values that contain them.
                                                        final okhttp3.Response res = new OkHttpClient().newCall(
                                                                new Request.Builder()
                                                                        .url(imageDocument.getUrl())
                                                                        .addHeader("Authorization", String.format("basic %s:%s",  SessionService.INSTANCE.getUserName(),  SessionService.INSTANCE.getCurrentSiteToken().replace("\n", "")))
                                                                        .build()).execute();

                                                        ResponseBody body = res.body();
                                                        body.contentLength();
                                                        BufferedSource source = body.source();

                                                        // Streams the body to the video file through Okio.
                                                        // Each read moves at most 8 KiB from the response
                                                        // into the sink's buffer, and emit writes those
                                                        // bytes to the file, so the whole video is never
                                                        // held in memory.
                                                        BufferedSink sink = Okio.buffer(Okio.sink(videoFile));
                                                        Buffer sinkBuffer = sink.buffer();

                                                        int bufferSize = 8 * 1024;
                                                        while (source.read(sinkBuffer, bufferSize) != -1) {
                                                            sink.emit();
                                                        }
                                                        // The file is flushed and closed before frame
                                                        // extraction so that the extractor reads the
                                                        // complete video.
                                                        sink.flush();
                                                        sink.close();
                                                        source.close();

                                                        // Takes a micro-sized frame from the saved video. If
                                                        // the result is null, no JPEG is written, and the
                                                        // later file load ends in its error callback, which
                                                        // hides the spinner.
                                                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(),MediaStore.Images.Thumbnails.MICRO_KIND);
                                                        if (bitmap != null) {
                                                            OutputStream outStream = new BufferedOutputStream(new FileOutputStream(imageFile));
                                                            // Write to the output stream
                                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                                                            outStream.close();
                                                        }
                                                    }
                                                    catch(IOException e){
                                                        ((maintenanceApplication) mContext).getActiveActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Views may only be touched on the UI thread, so the
                                                                // failure path posts the spinner change through the
                                                                // application's active activity.
                                                                progressBar.setVisibility(View.GONE);
                                                            }
                                                        });
                                                    }

                                                    ((maintenanceApplication) mContext).getActiveActivity().runOnUiThread(new Runnable() {
                                                        // Runs after the try block whether or not it
                                                        // succeeded. It loads the saved JPEG by its file:
                                                        // path into the same holder, and both outcomes only
                                                        // hide the spinner.
                                                        @Override
                                                        public void run() {
                                                            myPicasso.load("file:" + imageFile.getAbsolutePath())
                                                                    .placeholder(R.drawable.inspection_placeholder)
                                                                    .into(holder.ivCell, new Callback() {
                                                                        @Override
                                                                        public void onSuccess() {
                                                                            ((maintenanceApplication) mContext).getActiveActivity().runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    progressBar.setVisibility(View.GONE);
                                                                                }
                                                                            });
                                                                        }

                                                                        @Override
                                                                        public void onError() {
                                                                            ((maintenanceApplication) mContext).getActiveActivity().runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    progressBar.setVisibility(View.GONE);
                                                                                }
                                                                            });
                                                                        }
                                                                    });
                                                        }
                                                    });
                                                }
                                            }).start();
                                        }else {
                                            // A failure on a non-video URL leaves the placeholder
                                            // showing and just hides the spinner.
                                            progressBar.setVisibility(View.GONE);
                                        }


                                    }
                                });
                    }
                } else {
                    // No URL: AQuery decodes the locally stored thumbnail file and manages the
                    // spinner itself.
                    androidQuery.id(holder.ivCell).progress(holder.progressBar).image(new File(imageDocument.getThumbPath()), 48);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot when the add tile is enabled, so with no documents the count is 1.
        int portion = canAddButton ? 1 : 0;
        return imageDocuments.size() + portion;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivCell;
        public ProgressBar progressBar;
        ItemClickCallback clickCallback;

        /**
         * canAdd is captured when the holder is created, so the tap handler uses the flag as it
         * was at that moment.
         */
        public ViewHolder(View itemView, final boolean canAdd) {
            super(itemView);

            ivCell = ((ImageView) itemView.findViewById(R.id.image));
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            ivCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position counts the add tile, so showItem receives the adapter
                    // position; with the tile shown, the document index is position - 1.
                    int position = getLayoutPosition();

                    if (position == 0 && canAdd) {
                        clickCallback.addItem();
                    } else {
                        clickCallback.showItem(position);
                    }
                }
            });

        }
    }


}
