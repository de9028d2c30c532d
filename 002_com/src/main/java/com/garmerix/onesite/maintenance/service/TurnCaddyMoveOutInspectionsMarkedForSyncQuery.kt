package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyDao
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Defines the query required to get all MoveOutInspections marked for sync
 */
internal object TurnCaddyMoveOutInspectionsMarkedForSyncQuery : Function1<QueryBuilder<OneSiteTurnCaddy>, Unit> {

    /**
     * Invokes the function with the specified argument.
     */
    override fun invoke(moveOutInspectionsListDel: QueryBuilder<OneSiteTurnCaddy>) {
        // The passed builder is changed in place. The sync flag is the only filter, so every turn
        // caddy marked for sync is returned.
        moveOutInspectionsListDel.where(OneSiteTurnCaddyDao.Properties.MarkedForSync.isTrue())
    }
}
