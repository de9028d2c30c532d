/*
 * Wraps a list of OneSiteLedger entries, initialized empty rather than null.
 */
package com.garmerix.onesite.maintenance.models;

import java.util.ArrayList;
import java.util.List;

public class ResidentLedgerResponse {
    List<OneSiteLedger> ledgerList = new ArrayList<>();

}
