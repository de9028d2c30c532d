/*
 * Uploads one item to the server as an image, POST or PUT request, with each subclass choosing how
 * the body is built: the image path, the item serialized by Gson, or JSON of the item's hashMap.
 * On failure, the item is marked for sync again, flagged with a serious error when a status code
 * is known, and saved. PostRequestAuto replaces the local record with the object parsed from the
 * server's response. PutThenPostRequest chains a POST after a successful PUT.
 * PostRequest.addToList skips queuing a POST when a queued PutThenPostRequest already matches it.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.ConvertHashMapInterface
import com.garmerix.onesite.maintenance.models.GreenDaoBase
import com.garmerix.onesite.maintenance.models.GreenDaoJson
import com.garmerix.onesite.maintenance.models.GreenDaoSeriousError
import com.garmerix.onesite.maintenance.models.GreenDaoServerSync
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.parse
import com.garmerix.onesite.maintenance.service.AuthorizationHeader
import com.garmerix.onesite.maintenance.service.NetworkRequest
import com.garmerix.onesite.maintenance.support.toGsonObject
import org.greenrobot.greendao.AbstractDao

sealed class UploadRequest<ITEM, REQUEST: NetworkRequest.UPLOAD>(val item: ITEM): NewBaseRequest<REQUEST>(NewBaseRequest.STATUS.UPLOADING)
{


    /**
     * Takes the status code only if the error carries one, so the serious-error flag is set only
     * when a real code is known.
     */
    override fun requestFailed(result: RequestResult.Error)
    {
        var statusCode:Int? = null
        result.hasStatusCode { statusCode = it }
        requestFailed(statusCode)
    }

    /**
     * Flags are set on the in-memory item first and then written by update(); an item that is not
     * a GreenDaoBase keeps the flags only in memory.
     */
    open fun requestFailed(statusCode: Int? = null)
    {


        if(item is GreenDaoServerSync)
            (item as GreenDaoServerSync).setMarkedForSync(true)

        if(statusCode != null && item is GreenDaoSeriousError)
            (item as GreenDaoSeriousError).setMarkedWithSeriousError(statusCode)

        if(item is GreenDaoBase<*, *>)
            item.update()
    }

    /**
     * Any 4xx or 5xx code counts as failure. For example, 404 returns true and, when handle is
     * true, runs requestFailed(404). A code of 200 or 302 returns false and has no side effect.
     * Passing handle=false tests the code without marking the item.
     */
    fun statusCodeFailed(statusCode: Int, handle: Boolean = true): Boolean
    {
        if(statusCode in 400..599)
        {
            if(handle)
                requestFailed(statusCode)

            return true
        }
        else
            return false
    }

    protected abstract fun buildRequestBody(context: Context, item: ITEM): String

    abstract class ImagePostRequest(val image: OneSiteImageDocument): UploadRequest<OneSiteImageDocument, NetworkRequest.UPLOAD.IMAGE>(image)
    {
        /**
         * Clears and saves the sync flag before the upload; requestFailed sets it back to true if
         * the upload fails.
         */
        override fun preRequestLogic()
        {
            item.setMarkedForSync(false)
            item.update()
        }

        /**
         * The body argument is the image path returned by buildRequestBody, not the item
         * serialized to JSON.
         */
        override val networkRequest get() = NetworkRequest.UPLOAD.IMAGE(url, AuthorizationHeader(userName, token), buildRequestBody(app, item), *extraHeaderItems)

        final override fun buildRequestBody(context: Context, item: OneSiteImageDocument): String
        {
            return image.path
        }

        override fun requestSuccess(statusCode: Int, responseData: String)
        {
        }
    }

    abstract class PostRequest<ITEM>(item: ITEM): UploadRequest<ITEM, NetworkRequest.UPLOAD.POST>(item)
    {
        /**
         * Subclasses can override this to change the Authorization header or drop it;
         * NoAuthHeaderPostRequest returns null.
         */
        open fun getAuthorizationHeader(): AuthorizationHeader? = AuthorizationHeader(userName, token)

        override val networkRequest get() = NetworkRequest.UPLOAD.POST(url, getAuthorizationHeader(), buildRequestBody(app, item), *extraHeaderItems)

        /**
         * A POST that a queued PutThenPostRequest reports as matching is not added, because that
         * request issues its own POST through getPostRequest after the PUT succeeds.
         */
        override fun addToList(list: MutableList<NewBaseRequest<*>>)
        {
            val found = list.firstOrNull ()
            {
                if (it is PutThenPostRequest<*>)
                    it.doesPostMatch(this)
                else
                    false
            }

            if(found == null)
                list.add(this)
        }

    }

    abstract class NoAuthHeaderPostRequest<ITEM>(item: ITEM): PostRequest<ITEM>(item)
    {
        override fun getAuthorizationHeader(): AuthorizationHeader? = null

    }


    abstract class PostRequestGson<ITEM>(item: ITEM): PostRequest<ITEM>(item)
    {
        override fun requestFailed(result: RequestResult.Error)
        {
            super.requestFailed(result)
        }

        /**
         * Serializes the whole item with the inherited gson instance.
         */
        override fun buildRequestBody(context: Context, item: ITEM) = gson.toJson(item)

        override fun requestSuccess(statusCode: Int, responseData: String)
        {
        }
    }



    abstract class PutRequest<ITEM>(item: ITEM): UploadRequest<ITEM, NetworkRequest.UPLOAD.PUT>(item)
    {

        override val networkRequest get() = NetworkRequest.UPLOAD.PUT(url, AuthorizationHeader(userName, token), buildRequestBody(app, item), *extraHeaderItems)

    }

    abstract class PutAutoBody<ITEM: ConvertHashMapInterface>(item: ITEM): PutRequest<ITEM>(item)
    {
        override fun buildRequestBody(context: Context, item: ITEM): String {
            // Sends the item's hashMap as JSON, not the item object itself.
            return GsonParser.toJSON(item.hashMap)
        }
    }

    abstract class PostAutoBody<ITEM: ConvertHashMapInterface>(item: ITEM): PostRequest<ITEM>(item)
    {
        override fun buildRequestBody(context: Context, item: ITEM): String
        {
            return GsonParser.toJSON(item.hashMap)
        }

    }

    abstract class PostRequestAuto<ITEM: GreenDaoJson<ITEM, out AbstractDao<ITEM, Long>>>(item: ITEM): PostRequest<ITEM>(item)
    {

        /**
         * The response is parsed into the item's own class. If the status is not 4xx or 5xx and
         * parsing succeeds, the new object takes the local pk and a cleared sync flag, then
         * replaces the stored row. A 500 status or an unparseable body stores nothing, and
         * handle=false means no failure flags are set here.
         */
        final override fun requestSuccess(statusCode: Int, responseData: String)
        {
            val gsonJson = toGsonObject(responseData)
            val newItem = if(gsonJson == null) null else gsonJson.parse(item.javaClass) as GreenDaoJson<*, *>

            if(!statusCodeFailed(statusCode, false) && newItem != null)
            {
                newItem.pk = (item as GreenDaoJson<*, *>).pk
                if(newItem is GreenDaoServerSync) newItem.setMarkedForSync(false)
                newItem.insertOrReplaceInTx()
            }
        }

    }


    /**
     * A PUT whose success may trigger a follow-up POST, depending on onlyPostIfLogic.
     */
    abstract class PutThenPostRequest<ITEM>(item: ITEM): UploadRequest.PutRequest<ITEM>(item)
    {
        abstract fun onlyPostIfLogic(): Boolean

        abstract fun getPostRequest(): PostRequest<*>

        abstract fun doesPostMatch(item: PostRequest<*>): Boolean

        /**
         * When the response body is not empty, requestSuccess runs before postRequestSuccess, so
         * the PUT result is handled before any follow-up POST starts.
         */
        final override fun responseDataNotEmpty(serverRequestListener: NewServerRequestListener, responseData: String, statusCode: Int)
        {
            requestSuccess(statusCode, responseData)
            postRequestSuccess(serverRequestListener, responseData)
        }

        /**
         * After the base success handling, this either starts the follow-up POST with the same
         * listener or reports success directly; success is reported only in the branch without a
         * POST.
         */
        final override fun postRequestSuccess(serverRequestListener: NewServerRequestListener, responseData: String)
        {
            super.postRequestSuccess(serverRequestListener, responseData)

            if (onlyPostIfLogic())
            {
                getPostRequest().requestAsync(false, serverRequestListener)
            }
            else
                sendSuccess(serverRequestListener, responseData)
        }

    }
}
