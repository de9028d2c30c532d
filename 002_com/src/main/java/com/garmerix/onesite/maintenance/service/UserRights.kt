/*
 * Answers permission questions for the logged-in user by looking up that user's rights record
 * through greenDaoHelper on every call, so no result is cached. Most checks read flags from that
 * record, and a missing user or record counts as false. The ServiceRequests group instead reads
 * and writes flags held by SessionService, while TurnCaddy, Inspection, MakeReady and Assets group
 * the record-based checks by feature.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.greenDaoHelper

object UserRights {

    /**
     * Read from SessionService.userId on every access, so it and the rights below follow the user
     * who is logged in.
     */
    internal val currentUser
        get() = greenDaoHelper.getUserById(SessionService.userId)

    /**
     * Each access does two lookups, the user and then the rights by userRightsPk. A null user
     * passes a null key, and any null result makes every check that depends on it false.
     */
    private val currentUserRights
        get() = greenDaoHelper.getUserRightsByPk(currentUser?.userRightsPk)

    /**
     * True if the user holds any one of the three asset-record rights; for example, add-and-view
     * alone is enough.
     */
    fun isAssetsAllowed() : Boolean {
        return  (currentUserRights?.canViewAssetRecords1270 ?: false) ||
                (currentUserRights?.canAddAndViewAssetRecords1271 ?: false) ||
                (currentUserRights?.canEditAndViewAssetRecords1272 ?: false)
    }

    fun isMRViewAllowed() : Boolean {
        return  (currentUserRights?.canViewMakeReady482 ?: false)
    }

    fun isMREditViewAllowed() : Boolean {
        return  (currentUserRights?.canEditAndViewMakeReadyRequests455 ?: false)
    }

    /**
     * Needs both the turn-board right and SessionService.isTurnCaddyEnabled, while
     * TurnCaddy.canView checks only the right.
     */
    fun canViewTurnCaddy() : Boolean {
        return (currentUserRights?.canViewTurnBoard43 ?: false) && SessionService.isTurnCaddyEnabled
    }

    object ServiceRequests {
        val canEdit: Boolean
            get() = SessionService.serviceRequestsEdit

        val canView: Boolean
            get() = SessionService.serviceRequestsView

        val canAssign: Boolean
            get() = SessionService.serviceRequestsAssign

        val canClose: Boolean
            get() = SessionService.serviceRequestsClose

        val canCancel: Boolean
            get() = SessionService.serviceRequestsCancel

        val canAdd: Boolean
            get() = SessionService.serviceRequestsAdd


        /**
         * Sets all six service-request flags at once; SetSiteEdit calls this when a site is
         * applied under UK localization.
         */
        fun setAllToTrue() {
            SessionService.serviceRequestsView = true
            SessionService.serviceRequestsEdit = true
            SessionService.serviceRequestsAdd = true
            SessionService.serviceRequestsAssign = true
            SessionService.serviceRequestsCancel = true
            SessionService.serviceRequestsClose = true
        }
    }

    /**
     * The values in these objects are read on every access, as the rights above.
     */
    object TurnCaddy {
        val canView get() = currentUserRights?.canViewTurnBoard43 ?: false
    }

    object Inspection {
        val canAdd get() = currentUserRights?.canCreateInspection52 ?: false
    }

    object MakeReady {
        val canView get() = isMRViewAllowed() || isMREditViewAllowed()
        val canClose get() = currentUserRights?.canCloseMakeReadys440 ?: false
    }

    object Assets {
        val canView get() = isAssetsAllowed()
        val canAdd get() = currentUserRights?.canAddAndViewAssetRecords1271 ?: false
        val canEdit get() = currentUserRights?.canEditAndViewAssetRecords1272 ?: false
    }
}
