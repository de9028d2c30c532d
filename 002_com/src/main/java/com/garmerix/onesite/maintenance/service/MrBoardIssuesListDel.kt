/*
 * Sorts make-ready board issues by their OrderId column, lowest first, by adding an ascending
 * order clause to the greenDAO query builder it is handed.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssue
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssueDao
import org.greenrobot.greendao.query.QueryBuilder

internal object MrBoardIssuesListDel: QueryBuilderDelegate<OneSiteMakeReadyBoardIssue> {
    override fun invoke(queryBuilder: QueryBuilder<OneSiteMakeReadyBoardIssue>) {
        queryBuilder.orderAsc(OneSiteMakeReadyBoardIssueDao.Properties.OrderId);
    }
}
