/*
 * Exposes getAll for OneSiteMakeReadyBoardIssue as a no-argument function object, so callers can
 * hand the lookup around as a value.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssue
import com.garmerix.onesite.maintenance.models.getAll

class MakeReadyBoardIssuesGetAll:() -> List<OneSiteMakeReadyBoardIssue> {
    override fun invoke(): List<OneSiteMakeReadyBoardIssue> {
        return getAll(OneSiteMakeReadyBoardIssue::class.java)
    }
}
