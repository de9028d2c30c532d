/*
 * Shows one page of a photo or video pager. Each instance reads its page index from its arguments
 * and picks the document at that index from a list held in the companion object, which every page
 * shares. Local mp4 files play in the VideoView, and other local files are decoded on a background
 * task. Remote mp4 files play from a file under the app's external pictures directory, and other
 * remote images load through a Picasso instance that is built lazily and shut down in onDestroy.
 * onPause saves the shared list as primary keys in default SharedPreferences, and
 * onActivityCreated rebuilds the list from those keys when it is empty.
 */
package com.garmerix.onesite.maintenance.controllers.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView
import com.androidquery.AQuery
import com.github.chrisbanes.photoview.PhotoView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.RealpagePicasoLoader
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.util.ArrayList
import java.util.HashSet

open class PhotoFragment : BaseFragment() {
    /**
     * Index into the shared mImageDocuments list. It is 0 when the fragment has no arguments.
     */
    private var pageNumber: Int = 0
    private var mImageView: PhotoView? = null
    private var mSpinner: ProgressBar? = null
    private var mVideoView: VideoView? = null
    private var canDelete = true
    /**
     * Built on the first remote image load, reused after that, and shut down and cleared in
     * onDestroy.
     */
    private var mPicasso: Picasso? = null


    /**
     * Returns the page number represented by this fragment object.
     */
    fun getPageNumber(): Int {
        return pageNumber
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null arguments or a missing ARG_PAGE key both give page 0.
        pageNumber = if (this.arguments != null) this.arguments?.getInt(ARG_PAGE) ?: 0 else 0
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Keys are stored as a string set under TAG, so documents with pk 3, 7 and 3 are saved as
        // {"3","7"}; list order and duplicates are not kept.
        val shared = PreferenceManager.getDefaultSharedPreferences(activity as Context)
        val images = HashSet<String>()

        for (document in mImageDocuments) {
            images.add(document.pk.toString())
        }
        // commit writes synchronously, so the keys are on disk before onPause returns.
        shared.edit().putStringSet(TAG, images).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflate the layout and look up the image, progress and video views in it.
        val rootView = inflater.inflate(R.layout.image_with_progress, container, false) as? ViewGroup
        mImageView = rootView?.findViewById<View>(R.id.image) as? PhotoView
        mImageView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        mSpinner = rootView?.findViewById<View>(R.id.progress) as? ProgressBar
        mVideoView = rootView?.findViewById<View>(R.id.video) as? VideoView
        return rootView

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // An empty shared list is refilled from the keys saved by onPause, and those keys are then
        // removed.
        if (mImageDocuments.isEmpty()) {
            getSavedImagesFromSharedPreferences()
        }

        // pageNumber must lie within the bounds of the shared list.
        val imageDocument = mImageDocuments[pageNumber]

        if (imageDocument != null) {
           Log.i(TAG,"order index "+imageDocument.orderIndex)
            AQuery(view)

            // A null or empty url marks a local file at path. Here the ".mp4" test is
            // case-sensitive, while the remote branch below ignores case.
            if (imageDocument.url == null || imageDocument.url == "") {

                val filePath = imageDocument.path

                if (filePath.contains(".mp4")) {
                    mImageView?.visibility = View.GONE
                    mVideoView?.visibility = View.VISIBLE
                    val mediaController = MediaController(context)
                    mVideoView?.setVideoPath(imageDocument.path)
                    mVideoView?.setMediaController(mediaController)
                    mVideoView?.start()
                    mVideoView?.stopPlayback()
                    mediaController.show()
                    mSpinner?.visibility = View.GONE
                } else {
                    val path = imageDocument.path
                    val loadImageFromDisk = LoadImageFromDisk(path)

                    // The thread pool executor lets several pages decode in parallel instead of
                    // queuing on AsyncTask's serial default.
                    loadImageFromDisk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                }
            } else {
                if (imageDocument.url.contains(".mp4", true)) {
                    mImageView?.visibility = View.GONE
                    mVideoView?.visibility = View.VISIBLE
                    val mediaController = MediaController(context)
                    // The video plays from a local file rather than from url, at a path like
                    // <external pictures dir>/<userId>/<urlId>.
                    mVideoView?.setVideoPath("${context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath}/" +
                            "${SessionService.getUserId()}/${imageDocument.urlId}")
                    mVideoView?.setMediaController(mediaController)
                    mVideoView?.start()
                    mVideoView?.stopPlayback()
                    mediaController.show()
                    mSpinner?.visibility = View.GONE
                } else {
                    mImageView?.visibility = View.VISIBLE
                    mVideoView?.visibility = View.GONE
                    // Builds Picasso with RealpagePicasoLoader as its downloader on first use and
                    // stores it in mPicasso. The spinner is hidden whether the load succeeds or
                    // fails, and the placeholder shows until then.
                    context?.let {
                        (mPicasso ?: Picasso.Builder(activity).downloader(RealpagePicasoLoader(it)).build()
                                .also { built -> mPicasso = built })
                                .load(imageDocument.url)
                                .placeholder(R.drawable.inspection_placeholder)
                                .into(mImageView, object : Callback {
                                    override fun onSuccess() {
                                        mSpinner?.visibility = View.GONE
                                    }

                                    override fun onError() {
                                        mSpinner?.visibility = View.GONE
                                    }
                                })
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        // Stops the instance built in onActivityCreated. Clearing the field means a later load
        // would build a new one.
        mPicasso?.shutdown()
        mPicasso = null
        super.onDestroy()
    }

    /**
     * Parses each saved key as a Long, so a non-numeric key throws NumberFormatException. Keys
     * with no matching document in GreenDaoHelper are skipped, the rest are appended in set
     * iteration order, and the key set is then removed so it is not loaded twice.
     */
    protected fun getSavedImagesFromSharedPreferences() {
        val helper = GreenDaoHelper
        val shared = PreferenceManager.getDefaultSharedPreferences(activity as Context)
        // When nothing is saved, an empty set is returned and no documents are added.
        val images = shared.getStringSet(TAG, ArrayList<String>().toMutableSet())
        for (pk in images!!) {
            val document = helper.getImageDocumentByPk(java.lang.Long.parseLong(pk))
            if (document != null) {
                mImageDocuments.add(document)
            }
        }

        shared.edit().remove(TAG).apply()
    }

    fun getCanDelete(): Boolean {
        return canDelete
    }

    /**
     * Enables or disables deleting for photos.
     */
    fun setCanDelete(canDelete: Boolean) {
        this.canDelete = canDelete
    }

    /**
     * onPreExecute clears the view so an earlier bitmap is not shown while decoding. If decodeFile
     * cannot decode the file it returns null, which leaves the view empty.
     */
    private inner class LoadImageFromDisk(val url: String) : AsyncTask<Void, Bitmap, Bitmap>() {

        override fun onPreExecute() {
            super.onPreExecute()
            mImageView?.setImageBitmap(null)
        }

        override fun doInBackground(vararg params: Void): Bitmap? {
            return BitmapFactory.decodeFile(url)
        }

        override fun onPostExecute(image: Bitmap?) {
            super.onPostExecute(image)
            mImageView?.setImageBitmap(image)

            // INVISIBLE keeps the spinner's layout space, while the other branches use GONE.
            mSpinner?.visibility = View.INVISIBLE
        }
    }

    companion object {
        val TAG = PhotoFragment::class.java.canonicalName.orEmpty()

        /**
         * The argument key for the page number this fragment represents.
         */
        val ARG_PAGE = "page"
        /**
         * One list for all pages. setImageDocuments replaces the reference rather than copying the
         * list, so later changes by the caller show up in every page.
         */
        private var mImageDocuments: MutableList<OneSiteImageDocument> = ArrayList()

        /**
         * Factory method for this fragment class. Constructs a new fragment for the given page number.
         */
        fun create(pageNumber: Int): PhotoFragment {
            // The page number goes into arguments so the fragment framework restores it when the
            // fragment is recreated.
            val fragment = PhotoFragment()
            val args = Bundle()
            args.putInt(ARG_PAGE, pageNumber)
            fragment.arguments = args
            return fragment
        }

        fun setImageDocuments(imageDocuments: MutableList<OneSiteImageDocument>) {
            this.mImageDocuments = imageDocuments
        }
    }

}
