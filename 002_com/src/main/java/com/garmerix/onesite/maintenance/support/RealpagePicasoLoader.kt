package com.garmerix.onesite.maintenance.support

import android.content.Context
import android.net.Uri
import com.garmerix.onesite.maintenance.service.SessionService
import com.squareup.picasso.UrlConnectionDownloader
import java.io.IOException
import java.net.HttpURLConnection

/**
 * Class responsible for network request with Picasso
 */
class RealpagePicasoLoader
    /**
     * Constructor
     *
     * @param mContext Current screen context
     */
    (private val mContext: Context) : UrlConnectionDownloader(mContext), LogMethods {

    /**
     * Open the connection through the super class, log the path and
     * set the Authorization request header with the user name and site token
     *
     * @param path The path to open the connection
     * @return The url connection
     * @throws IOException
     */
    @Throws(IOException::class)
    override fun openConnection(path: Uri): HttpURLConnection {
        // Open through the superclass first, then add the header to the connection it returns.
        val connection = super.openConnection(path)
        (::openConnection).log(path.path)
        // The header is rebuilt on every request, so a change of user or site token applies to the
        // next image load.
        connection.setRequestProperty("Authorization", "basic " + SessionService.userName +
                ":" + SessionService.currentSiteToken)
        return connection
    }

}
