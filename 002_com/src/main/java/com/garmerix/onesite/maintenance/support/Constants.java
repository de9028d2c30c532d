/*
 * Central holder of the app's shared code values: three enums plus groups of static fields that
 * other classes compare against stored or received codes. Inspection and Turn Caddy item statuses
 * are Strings. Request types, service request statuses and priorities, entry permissions,
 * templates and asset codes are boxed Longs. Locale, reference table, filter and layout codes are
 * Integers or ints. The same numbers repeat across groups, so a value only means something within
 * the group it is compared against.
 */
package com.garmerix.onesite.maintenance.support;

public class Constants {

    public enum Module {
        Inspection,
        ServiceRequest,
        MakeReady,
        TurnCaddy,
        Asset,
        Inventory,
        MakeReadyByUnit,
        ResidentLedger,
        ResidentLedgerDetails,
        AllItems
    }

    public enum LocationType {
        Unit,
        AllUnits,
        Apartment,
        Asset,
        CommonArea,
        None,
        MultipleUnits,
        Building,
    }

    /**
     * Each constant carries a short tag string, returned by getSignType, so a signature kind can
     * be identified by text as well as by the enum itself.
     */
    public enum SignatureType {
        Resident("ResSign"),
        Technician("TechSign"),
        Finished("FinishSign");

        String signType;



        private SignatureType(String type) {
            this.signType = "";
            this.signType = type;
        }

        public String getSignType() {
            return signType;
        }

    }
    //workgroup id constants

    public static final String AnyTechnicianWorkGroupId = "S000000006";
    //status codes for inspection
    public static final String InspectionScheduled = "8";
    public static final String InspectionDispatched = "9";
    public static final String InspectionCompleted = "10";
    public static final String InspectionCancelled = "11";
    public static final String InspectionInProgress = "12";
    public static final String InspectionDueThisMonth = "13";

    //status codes for turncaddy item
    public static final String TurnCaddyItemFail_Fair = "4";
    /**
     * Codes run from 3 to 7 and are not in declaration order: the Fail_Fair entry above is 4 and
     * this Pass_Good entry is 3.
     */
    public static final String TurnCaddyItemPass_Good = "3";
    public static final String TurnCaddyItemNA_NeedsRepair = "5";
    public static final String TurnCaddyItemDone_NotInspected = "6";
    public static final String TurnCaddyItemNotDone_NA = "7";

    //Fragment for Request type
    public static final Long RequestTypeUnit = (long) 1;
    public static final Long RequestTypeUnits = (long) 2;
    public static final Long RequestTypeAllUnits = (long) 3;
    public static final Long RequestTypeCommArea = (long) 4;
    public static final Long RequestTypeBuilding = (long) 5;
    public static final Long RequestTypeApartments = (long) 6;

    /**
     * These are boxed Long objects, so equals compares their values while == compares references.
     */
    public static final Long ServiceRequestStatusInProgress = (long) 1;
    public static final Long ServiceRequestStatusOnHold = (long) 2;
    public static final Long ServiceRequestStatusCancel = (long) 3;
    public static final Long ServiceRequestStatusComplete = (long) 4;
    public static final Long ServiceRequestStatusDispatched = (long) 5;
    public static final Long ServiceRequestStatusScheduled = (long) 6;

    public static final Long ServiceRequestPriorityEmergency = (long) 1;
    public static final Long ServiceRequestPriorityHigh = (long) 2;
    public static final Long ServiceRequestPriorityMedium = (long) 3;
    public static final Long ServiceRequestPriorityNormal = (long) 4;
    public static final Long ServiceRequestPriorityLow = (long) 5;

    /**
     * Entry permission codes start at 0, unlike the request, status and priority groups above,
     * which start at 1.
     */
    public static final Long EnterByAppoitmentOnlyPermission = (long) 0;
    public static final Long EnterAnyTimePermission = (long) 1;
    public static final Long CallForEntryPermission = (long) 2;

    /**
     * Zero-based, with one code for each country locale variant.
     */
    public static final Integer Country_Locale_US = 0;
    public static final Integer Country_Locale_UK = 1;
    public static final Integer Country_Locale_EUGN = 2;
    public static final Integer Country_Locale_EUEDR = 3;

    public static final Long CustomTemplate = (long) 1;
    public static final Long InspctionTemplate = (long) 2;
    public static final Long ApartmentTemplate = (long) 3;

    //Fragment for asset Action
    public static final Long AssetRetireAction = (long) 1;
    public static final Long AssetTransferAction = (long) 2;

    //Asset status list
    public static final Long AssetStausActive = (long) 1;
    public static final Long AssetStatusDownForMaintenance = (long) 2;

    public static final Long AssetStatusRetire = (long) 3;

    //Inspection status Locale Constants
    public static final int InspectionStatus1 = 0;
    /**
     * Values are zero-based, running from 0 to 4 (InspectionStatus1 above is 0), which is one less
     * than the digit in each name; for example, InspectionStatus3 is 2.
     */
    public static final int InspectionStatus2 = 1;
    public static final int InspectionStatus3 = 2;
    public static final int InspectionStatus4 = 3;
    public static final int InspectionStatus5 = 4;

    //Reference Table Key value Constants
    public static final Integer Ops_Buyer_Purchasing_Integration = 2;
    public static final Integer InventoryRequest = 0;
    public static final Integer ReceiveInventoryRequest = 1;
    /**
     * This shares the value 2 with Ops_Buyer_Purchasing_Integration, so a key from this group does
     * not identify its entry on its own.
     */
    public static final Integer AuditInventoryRequest = 2;

    /**
     * These two resolutions and the two filter codes below are not final, so any class can
     * reassign them at runtime and change them for every reader.
     */
    public static Integer HighResolution = 75;
    public static Integer LowResolution = 50;

    // Inventory Audit audit report filter
    public static Integer InventoryAuditLocationFilter = 0;
    public static Integer InventoryCategoryFilter = 1;

    //Make A ready Board Layout constants
    public static final Integer MakeReadyList = 0;
    public static final Integer MakeReadyBoard = 1;
    /**
     * Alias of MakeReadyBoard, so both layouts share the value 1 and a check against either
     * constant matches both.
     */
    public static final Integer TurnCaddyBoard = MakeReadyBoard;
}
