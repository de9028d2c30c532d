package com.garmerix.onesite.maintenance.support;

/**
 * Many constants below are defined as aliases of earlier ones, so their values follow the chain.
 * Changing one value silently changes every constant derived from it.
 */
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
     * Each signature kind carries a short code, which getSignType returns.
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
     * These statuses share their values with the request types: InProgress 1, OnHold 2, Cancel 3,
     * Complete 4, Dispatched 5, Scheduled 6.
     */
    public static final Long ServiceRequestStatusInProgress = RequestTypeUnit;
    public static final Long ServiceRequestStatusOnHold = RequestTypeUnits;
    public static final Long ServiceRequestStatusCancel = RequestTypeAllUnits;
    public static final Long ServiceRequestStatusComplete = RequestTypeCommArea;
    public static final Long ServiceRequestStatusDispatched = RequestTypeBuilding;
    public static final Long ServiceRequestStatusScheduled = RequestTypeApartments;

    /**
     * Priorities follow the status chain: Emergency 1, High 2, Medium 3, Normal 4, Low 5.
     */
    public static final Long ServiceRequestPriorityEmergency = ServiceRequestStatusInProgress;
    public static final Long ServiceRequestPriorityHigh = ServiceRequestStatusOnHold;
    public static final Long ServiceRequestPriorityMedium = ServiceRequestStatusCancel;
    public static final Long ServiceRequestPriorityNormal = ServiceRequestStatusComplete;
    public static final Long ServiceRequestPriorityLow = ServiceRequestStatusDispatched;

    /**
     * Entry permissions are 0 for appointment only, 1 for any time and 2 for call for entry.
     */
    public static final Long EnterByAppoitmentOnlyPermission = (long) 0;
    public static final Long EnterAnyTimePermission = ServiceRequestPriorityEmergency;
    public static final Long CallForEntryPermission = ServiceRequestPriorityHigh;

    public static final Integer Country_Locale_US = 0;
    public static final Integer Country_Locale_UK = 1;
    public static final Integer Country_Locale_EUGN = 2;
    public static final Integer Country_Locale_EUEDR = 3;

    /**
     * Template types resolve to Custom 1, Inspection 2 and Apartment 3.
     */
    public static final Long CustomTemplate = EnterAnyTimePermission;
    public static final Long InspctionTemplate = CallForEntryPermission;
    public static final Long ApartmentTemplate = ServiceRequestPriorityMedium;

    //Fragment for asset Action
    public static final Long AssetRetireAction = CustomTemplate;
    public static final Long AssetTransferAction = InspctionTemplate;

    //Asset status list
    public static final Long AssetStausActive = AssetRetireAction;
    public static final Long AssetStatusDownForMaintenance = AssetTransferAction;

    public static final Long AssetStatusRetire = ApartmentTemplate;

    //Inspection status Locale Constants
    public static final int InspectionStatus1 = 0;
    public static final int InspectionStatus2 = 1;
    public static final int InspectionStatus3 = 2;
    public static final int InspectionStatus4 = 3;
    public static final int InspectionStatus5 = 4;

    //Reference Table Key value Constants
    public static final Integer Ops_Buyer_Purchasing_Integration = Country_Locale_EUGN;
    public static final Integer InventoryRequest = Country_Locale_US;
    public static final Integer ReceiveInventoryRequest = Country_Locale_UK;
    public static final Integer AuditInventoryRequest = Ops_Buyer_Purchasing_Integration;

    /**
     * These are not final, so any code can reassign them at runtime.
     */
    public static Integer HighResolution = 75;
    public static Integer LowResolution = 50;

    // Inventory Audit audit report filter
    public static Integer InventoryAuditLocationFilter = InventoryRequest;
    public static Integer InventoryCategoryFilter = ReceiveInventoryRequest;

    //Make A ready Board Layout constants
    public static final Integer MakeReadyList = InventoryRequest;
    public static final Integer MakeReadyBoard = ReceiveInventoryRequest;
    /**
     * TurnCaddyBoard has the same value as MakeReadyBoard, which is 1, so the two cannot be told
     * apart by value.
     */
    public static final Integer TurnCaddyBoard = MakeReadyBoard;
}
