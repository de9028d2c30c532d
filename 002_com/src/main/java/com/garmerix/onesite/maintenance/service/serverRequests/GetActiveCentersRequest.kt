/*
 * Fetches the active centers for one site and uses the response to decide whether the site is
 * usable and which session features are turned on. The token comes from the site given to the
 * constructor, and the url is the base URL plus the centers path. parse rejects a response that
 * lacks FacilitiesPremiumCenterId by throwing before anything is stored. Only then does it save
 * the site in SessionService and walk every Ids entry, passing each entry's setter whether a
 * center with that id appears in the response.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.models.OneSiteSite
import com.garmerix.onesite.maintenance.service.SessionService

open class GetActiveCentersRequest : GetAndParseRequest {
    override val token: String
        get() = site.token

    val site: OneSiteSite

    constructor(site: OneSiteSite){
        this.site = site
    }

    override val url: String get() {
        return String.format("%s%s", getBaseURL(context), RPService.activeCentersURL())
    }

    public override val title: String
        get() = "Centers"

    override fun parse(context: Context, data: String) {
        val centers = gson.fromJson(data, Array<Center>::class.java)
        // Throws before setSite if center 80 is absent. At login the user's site is already stored
        // (the switch screen lists the user's sites); the login screen logs out if that screen
        // closes without a property.
        if (Ids.FacilitiesPremiumCenterId.getId(centers) == null) {
            throw UnsupportedOperationException("Facilities mobile not enabled")
        }

        SessionService.setSite(site)

        // Every entry is set, including to false. For example, a response with OneIds 80 and 81
        // turns inspections on and turns every other flag off. Centers with a null OneId never
        // match.
        Ids.values().forEach { id ->
            val found = centers.any { center ->
                val oneId = center.OneId
                if (oneId == null) {
                    false
                } else {
                    oneId == id.id
                }
            }
            id.setId(found)
        }
    }

    // Property names match the JSON keys read by Gson
    protected inner class Center {
        var OneId: Long? = null
            private set
        var Name: String? = null
            private set
        var Description: String? = null
            private set
    }

    /**
     * Each entry pairs a center id with the SessionService setter it drives; ids 80 and 75 have
     * empty setters, so they are only checked.
     */
    private enum class Ids(val id: Long, val setId: (Boolean) -> Unit) {
        InspectionsCenterId(81L, { SessionService.setInspectionEnabled(it) }),
        TurnCaddiesCenterId(87L, { SessionService.setTurnCaddyEnabled(it) }),
        FacilitiesPremiumCenterId(80L, { }),
        FacilitiesMobileCenterId(75L, { }),
        InventoryCenterId(73L, { SessionService.setInventoryEnabled(it) }),
        PrivatizedMilitartCenterId(5L, { SessionService.setPrivatizedMillitaryEnabled(it) }),
        StudentLivingCenterId(26L, { SessionService.setStudentLivingEnabled(it) }),
        PurchasingCenterId(10L, { SessionService.setPurchasingEnabled(it) }),
        OpsBuyerCenterId(63L, { SessionService.setOpsBuyerEnabled(it) }),
        CommercialSiteCenterId(42L, { SessionService.setCommercialSite(it) }),
        MilitaryManagedCenterId(61L, { SessionService.setMilitaryManagedEnabled(it) });

        /**
         * Returns the first center whose non-null OneId equals this entry's id, or null if none
         * does.
         */
        fun getId(array: Array<Center>): Center? {
            for (center in array) {
                val oneId = center.OneId
                if (oneId != null && oneId == this.id) {
                    return center
                }
            }
            return null
        }
    }
}
