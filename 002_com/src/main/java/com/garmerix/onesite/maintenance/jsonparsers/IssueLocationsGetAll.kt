/*
 * Exposes getAll for OneSiteIssueLocation as a no-argument function object, so the lookup can be
 * passed around as a value.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation
import com.garmerix.onesite.maintenance.models.getAll

class IssueLocationsGetAll:() -> List<OneSiteIssueLocation> {
    override fun invoke(): List<OneSiteIssueLocation> {
        return getAll(OneSiteIssueLocation::class.java)
    }
}
