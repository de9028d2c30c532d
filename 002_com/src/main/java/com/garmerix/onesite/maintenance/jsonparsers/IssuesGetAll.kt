/*
 * Exposes getAll for OneSiteIssue as a no-argument function object that callers can pass around as
 * a value.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteIssue
import com.garmerix.onesite.maintenance.models.getAll

class IssuesGetAll:() -> List<OneSiteIssue> {
    override fun invoke(): List<OneSiteIssue> {
        return getAll(OneSiteIssue::class.java)
    }
}
