/*
 * Turns raw captured image bytes into a saved JPEG and a database image record attached to a
 * parent item. ProcessImage builds a per-user output folder and asks the subclass for a file name.
 * It then runs the resize-and-save work as a Callable on a short-lived pool, waits for the
 * resulting path, and passes that path to addImage. addImage fills an OneSiteImageDocument from
 * session values and subclass hooks, then inserts it. Subclasses supply the parent-specific parts:
 * the file name, the key and id links, the parent id and the upload request.
 */
package com.garmerix.onesite.maintenance.service

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.widget.Toast
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.models.GreenDaoBase
import com.garmerix.onesite.maintenance.models.GreenDaoNonUniqueId
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.service.DBSessionService.session
import com.garmerix.onesite.maintenance.service.SessionService.currentSiteId
import com.garmerix.onesite.maintenance.service.SessionService.isCopyPhotoToDevice
import com.garmerix.onesite.maintenance.service.SessionService.isHighResolution
import com.garmerix.onesite.maintenance.service.SessionService.isSyncPhotosWiFiOnly
import com.garmerix.onesite.maintenance.service.SessionService.loginPMCId
import com.garmerix.onesite.maintenance.service.SessionService.propertyManagmentCompanyPK
import com.garmerix.onesite.maintenance.service.SessionService.userId
import com.garmerix.onesite.maintenance.service.serverRequests.UploadRequest
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.ImageUtils
import com.garmerix.onesite.maintenance.support.Utils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.apache.commons.io.FileUtils
import org.greenrobot.greendao.AbstractDao

/**
 * T must be a greenDAO entity whose id has type ID_TYPE; item is the parent that images attach to,
 * read by addImage and by subclasses when naming files.
 */
abstract class ImageProcessingService<T : GreenDaoBase<T, out AbstractDao<T, Long>>, ID_TYPE>(val mCameraImage: Boolean?, val mThumbWidth: Int?, val mRotateDegrees: Int?, val item: T) where T : GreenDaoNonUniqueId<ID_TYPE> {
    val simpleDateFormat = SimpleDateFormat("MM-dd-yyyy-HH-mm-ss-SSS")
    /**
     * Created once per service instance, so every file name built by one instance carries the same
     * moment, formatted as month-day-year-hour-minute-second-milliseconds.
     */
    val timeStamp = Date()

    companion object {
        val TAG: String = ImageProcessingService::class.java.canonicalName ?: ""
    }

    /**
     * Returns true only when the task hands back a path and addImage runs. Any exception yields
     * false, including a null path from a failed gallery copy hitting the String cast. The pool is
     * shut down in finally on every path.
     */
    fun ProcessImage(data: ByteArray, pictureWidth: Int?, pictureHeight: Int?): Boolean {
        val outputDirectory = this.createDirectoryForImages()
        val imageFileName = this.createFileName()
        val threadPool = Executors.newFixedThreadPool(2)
        try {
            // Quality comes from the high-resolution setting, while the picture width and height
            // pass through unchanged, so only the compression level varies.
            var compression: Int = if(isHighResolution) Constants.HighResolution else Constants.LowResolution
            EventLogger.sharedInstance().logEvent(app, String.format("Capture Image, Image file %s/%s", outputDirectory.absolutePath, imageFileName))
            val compressionTask = createImageCallable(data, outputDirectory, imageFileName, false, pictureWidth, pictureHeight, compression)
            val asyncTasks = ArrayList<Callable<String?>>()
            asyncTasks.add(compressionTask)
            // invokeAll blocks until the single task finishes, so the whole call runs
            // synchronously for the caller.
            val tasksResults = threadPool.invokeAll(asyncTasks)
            val thumbFilePath = tasksResults[0].get() as String
            // The same path serves as both full and thumbnail path, because the task is created
            // with thumbnailImage false and no separate thumbnail is produced.
            this.addImage(thumbFilePath, thumbFilePath)
        } catch (e: Exception) {
            e.printStackTrace()

            return false
        } finally {
            threadPool.shutdown()
        }
        return true
    }

    /**
     * The returned task yields the absolute path of the saved file, or null when the gallery copy
     * fails. With thumbnailImage true, "A-B.jpg" becomes "A-B-thumb.jpg". The nullable arguments
     * are force-unwrapped, so a null in any of them throws inside the task.
     */
    private fun createImageCallable(data: ByteArray, directory: File, imageFileName: String, thumbnailImage: Boolean?, imageWidth: Int?, imageHeight: Int?, quality: Int?): Callable<String?> {
        return Callable {
            Log.v("image", "image callable " + data.size)
            val imageBytes = ImageUtils.resizeImageAndCompress(data, imageWidth!!, imageHeight!!, quality!!)
            val thumbImageFileName = if (thumbnailImage!!) imageFileName.replace(".jpg", "-thumb.jpg") else imageFileName
            val imageFile = File(directory, thumbImageFileName)

            // A failed save only shows a toast, and the path is still returned afterwards.
            if (!saveImage(imageBytes, imageFile)) {
                Toast.makeText(app, "Error while saving image file", Toast.LENGTH_SHORT).show()
            }


            // Copying to the public gallery happens only for camera captures with the
            // copy-to-device setting on.
            if (mCameraImage!! && isCopyPhotoToDevice) {
                if (!copyImageToGallery(imageFile)) {
                    return@Callable null
                }
            }
            Log.v("image", "image path " + imageFile.absolutePath)
            imageFile.absolutePath
        }


    }


    /**
     * Writes the bytes over any existing file with that name; returns false on any exception,
     * including null bytes.
     */
    private fun saveImage(imageBytes: ByteArray?, imageFile: File): Boolean {
        try {
            imageFile.createNewFile()
            val fos = FileOutputStream(imageFile)
            fos.write(imageBytes!!)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true

    }

    /**
     * setPk runs before the order index is computed. The id link is set only when the parent
     * already has an id. The record is marked for sync, and the row key returned by insert is
     * stored back as pk. Exceptions from the insert are logged and swallowed, so callers cannot
     * tell that it failed.
     */
    fun addImage(filePathOnDisk: String, thumbPathOnDisk: String) {
        val image = OneSiteImageDocument()
        image.thumbPath = thumbPathOnDisk
        image.path = filePathOnDisk
        image.siteId = currentSiteId
        image.pmcId = loginPMCId
        image.propertyManagmentCompanyPk = propertyManagmentCompanyPK
        Analytics.logEvent("Imagefor")
        setPk(image)
        image.orderIndex = Utils.getNextImageOrderIndex(item)
        // Link to the parent's id only when the parent already has one.
        if (item.id != null) {
            setId(image)
        }

        image.markedForSync = true
        try {
            Log.v("image", "image insert id: " + image.path + " " + image.fileId)
            image.pk = (session.insert(image))
            val parentId: ID_TYPE = getParentId(image)
            if (parentId != null && NetworkService.isNetworkAvailable()) {
                if (NetworkService.isWifiConnected() || !isSyncPhotosWiFiOnly) {
                } else {
                }
            }
        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(app, "Error" , e, null)
            e.printStackTrace()
        }

    }

    abstract fun uploadImage(image: OneSiteImageDocument): UploadRequest<*, *>?

    abstract fun getParentId(image: OneSiteImageDocument): ID_TYPE

    /**
     * Called only when the parent item already has an id.
     */
    abstract fun setId(image: OneSiteImageDocument)

    abstract fun getTitle(): String

    abstract fun createFileName(): String

    /**
     * Called for every image before the insert, linking it to the parent by local key.
     */
    abstract fun setPk(image: OneSiteImageDocument)

    /**
     * Copies the file into a shared Pictures subfolder, then broadcasts a media-scanner request so
     * gallery apps index the copy; any exception returns false.
     */
    private fun copyImageToGallery(sourceimage: File): Boolean {
        try {
            Log.e(TAG, "saving externally")
            val gallerydir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "OneSite Maintenance")
            if (!gallerydir.exists()) {
                gallerydir.mkdir()
            }
            val destination = File(gallerydir, sourceimage.name)
            FileUtils.copyFile(sourceimage, destination)
            Log.e(TAG, "inserting externally")
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val fileUri = Uri.fromFile(destination)
            intent.data = fileUri
            app.sendBroadcast(intent)
            return true
        } catch (e: Exception) {
            Log.e(TAG, "error saving to external gallery" + e)
            return false
        }

    }

    /**
     * Returns the app-specific external Pictures folder plus a subfolder named by userId. mkdirs
     * creates any missing parents and does no harm when the folder already exists. The base folder
     * is force-unwrapped, so this throws when it is unavailable.
     */
    private fun createDirectoryForImages(): File {
        val outputDirectory = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val dirName = outputDirectory!!.absolutePath + "/" + userId + "/"
        val extStorageDirectory = File(dirName)
        extStorageDirectory.mkdirs()
        return extStorageDirectory

    }
}
