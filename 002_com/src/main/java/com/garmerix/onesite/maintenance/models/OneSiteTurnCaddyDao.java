/*
 * Maps OneSiteTurnCaddy entities to and from the ONE_SITE_TURN_CADDY SQLite table on top of
 * greenDAO's AbstractDao. Properties gives each column an ordinal that is its cursor index, and
 * bindValues binds each column at that ordinal plus one. Writes go through bindValues, reads go
 * through readEntity, and after an insert updateKeyAfterInsert copies the new row id into pk. The
 * "deep" methods extend reads with a LEFT JOIN on the property-management-company table; they
 * depend on the DaoSession that only the two-argument constructor stores. The column order in
 * createTable, Properties, both bindValues overloads and both readEntity forms must stay aligned.
 */
package com.garmerix.onesite.maintenance.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "ONE_SITE_TURN_CADDY".
*/
public class OneSiteTurnCaddyDao extends AbstractDao<OneSiteTurnCaddy, Long> {

    /**
     * Table name for this DAO; createTable, dropTable and getSelectDeep spell the same name out
     * literally, so renaming it means changing those strings too.
     */
    public static final String TABLENAME = "ONE_SITE_TURN_CADDY";

    /**
     * Properties of entity OneSiteTurnCaddy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: it is the column's index in a row cursor and one less
         * than its bind position in bindValues, so Pk at ordinal 0 binds at position 1. The true
         * flag marks it as the primary key, which is the column loadDeep's WHERE clause matches
         * on.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property SemesterId = new Property(1, String.class, "semesterId", false, "SEMESTER_ID");
        public final static Property ServiceRequestId = new Property(2, String.class, "serviceRequestId", false, "SERVICE_REQUEST_ID");
        public final static Property ServiceRequestNumber = new Property(3, String.class, "serviceRequestNumber", false, "SERVICE_REQUEST_NUMBER");
        public final static Property ServiceRequestType = new Property(4, String.class, "serviceRequestType", false, "SERVICE_REQUEST_TYPE");
        public final static Property BuildingId = new Property(5, String.class, "buildingId", false, "BUILDING_ID");
        public final static Property BuildingNumber = new Property(6, String.class, "buildingNumber", false, "BUILDING_NUMBER");
        public final static Property ApartmentId = new Property(7, String.class, "apartmentId", false, "APARTMENT_ID");
        public final static Property ApartmentNumber = new Property(8, String.class, "apartmentNumber", false, "APARTMENT_NUMBER");
        public final static Property UnitId = new Property(9, String.class, "unitId", false, "UNIT_ID");
        public final static Property UnitNumber = new Property(10, String.class, "unitNumber", false, "UNIT_NUMBER");
        public final static Property FloorPlanId = new Property(11, String.class, "floorPlanId", false, "FLOOR_PLAN_ID");
        public final static Property FloorPlanName = new Property(12, String.class, "floorPlanName", false, "FLOOR_PLAN_NAME");
        public final static Property ResidentName = new Property(13, String.class, "residentName", false, "RESIDENT_NAME");
        /**
         * A Boolean is stored as INTEGER 1 or 0, and a null value stays SQL NULL.
         */
        public final static Property Occupied = new Property(14, Boolean.class, "occupied", false, "OCCUPIED");
        /**
         * Date properties are stored as INTEGER millisecond counts taken from Date.getTime.
         */
        public final static Property MoveOutInspectionDate = new Property(15, java.util.Date.class, "moveOutInspectionDate", false, "MOVE_OUT_INSPECTION_DATE");
        public final static Property ExtraServiceRequestCount = new Property(16, Integer.class, "extraServiceRequestCount", false, "EXTRA_SERVICE_REQUEST_COUNT");
        public final static Property CreationDate = new Property(17, java.util.Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property InspectionDate = new Property(18, java.util.Date.class, "inspectionDate", false, "INSPECTION_DATE");
        public final static Property DateCompleted = new Property(19, java.util.Date.class, "dateCompleted", false, "DATE_COMPLETED");
        public final static Property MoveOutDate = new Property(20, java.util.Date.class, "moveOutDate", false, "MOVE_OUT_DATE");
        public final static Property Comments = new Property(21, String.class, "comments", false, "COMMENTS");
        public final static Property CompletedBy = new Property(22, String.class, "completedBy", false, "COMPLETED_BY");
        public final static Property PercentComplete = new Property(23, Double.class, "percentComplete", false, "PERCENT_COMPLETE");
        public final static Property SiteId = new Property(24, Long.class, "siteId", false, "SITE_ID");
        public final static Property StatusId = new Property(25, Long.class, "statusId", false, "STATUS_ID");
        public final static Property Status = new Property(26, String.class, "status", false, "STATUS");
        public final static Property TurnType = new Property(27, String.class, "turnType", false, "TURN_TYPE");
        /**
         * Primitive boolean, unlike Occupied: the column is NOT NULL, and both bindValues
         * overloads always bind it.
         */
        public final static Property MarkedForSync = new Property(28, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        public final static Property MarkedForDelete = new Property(29, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property MarkedWithSeriousError = new Property(30, Integer.class, "markedWithSeriousError", false, "MARKED_WITH_SERIOUS_ERROR");
        /**
         * Holds the PK of a row in ONE_SITE_PROPERTY_MANAGMENT_COMPANY; getSelectDeep joins on it
         * and createTable indexes it.
         */
        public final static Property PropertyManagmentCompanyPk = new Property(31, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Last ordinal is 32, so a row has 33 columns, and in a deep query the joined company
         * columns start at cursor index 33.
         */
        public final static Property LastUpdated = new Property(32, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Session handed to attached entities and used to reach the company DAO for deep queries; only
     * the two-argument constructor sets it, and getSelectDeep and loadCurrentDeep dereference it.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null.
     */
    public OneSiteTurnCaddyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session besides passing it to AbstractDao, because
     * attachEntity and the deep methods read this field directly.
     */
    public OneSiteTurnCaddyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on both indexes, so with ifNotExists true the
        // whole call can run again on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out increasing row ids that are not reused after a
        // delete; the INTEGER PRIMARY KEY column is the rowid, which updateKeyAfterInsert copies
        // back. Only MARKED_FOR_SYNC and MARKED_FOR_DELETE are NOT NULL; every other column
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_TURN_CADDY\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"SEMESTER_ID\" TEXT," + // 1: semesterId
                "\"SERVICE_REQUEST_ID\" TEXT," + // 2: serviceRequestId
                "\"SERVICE_REQUEST_NUMBER\" TEXT," + // 3: serviceRequestNumber
                "\"SERVICE_REQUEST_TYPE\" TEXT," + // 4: serviceRequestType
                "\"BUILDING_ID\" TEXT," + // 5: buildingId
                "\"BUILDING_NUMBER\" TEXT," + // 6: buildingNumber
                "\"APARTMENT_ID\" TEXT," + // 7: apartmentId
                "\"APARTMENT_NUMBER\" TEXT," + // 8: apartmentNumber
                "\"UNIT_ID\" TEXT," + // 9: unitId
                "\"UNIT_NUMBER\" TEXT," + // 10: unitNumber
                "\"FLOOR_PLAN_ID\" TEXT," + // 11: floorPlanId
                "\"FLOOR_PLAN_NAME\" TEXT," + // 12: floorPlanName
                "\"RESIDENT_NAME\" TEXT," + // 13: residentName
                "\"OCCUPIED\" INTEGER," + // 14: occupied
                "\"MOVE_OUT_INSPECTION_DATE\" INTEGER," + // 15: moveOutInspectionDate
                "\"EXTRA_SERVICE_REQUEST_COUNT\" INTEGER," + // 16: extraServiceRequestCount
                "\"CREATION_DATE\" INTEGER," + // 17: creationDate
                "\"INSPECTION_DATE\" INTEGER," + // 18: inspectionDate
                "\"DATE_COMPLETED\" INTEGER," + // 19: dateCompleted
                "\"MOVE_OUT_DATE\" INTEGER," + // 20: moveOutDate
                "\"COMMENTS\" TEXT," + // 21: comments
                "\"COMPLETED_BY\" TEXT," + // 22: completedBy
                "\"PERCENT_COMPLETE\" REAL," + // 23: percentComplete
                "\"SITE_ID\" INTEGER," + // 24: siteId
                "\"STATUS_ID\" INTEGER," + // 25: statusId
                "\"STATUS\" TEXT," + // 26: status
                "\"TURN_TYPE\" TEXT," + // 27: turnType
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 28: markedForSync
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 29: markedForDelete
                "\"MARKED_WITH_SERIOUS_ERROR\" INTEGER," + // 30: markedWithSeriousError
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 31: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 32: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_TURN_CADDY_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_TURN_CADDY\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // Second index covers the same company column in descending order; dropTable need not name
        // either index, since SQLite removes a table's indexes along with it.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_TURN_CADDY_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_TURN_CADDY\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL raise an SQLite error; with
        // true it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_TURN_CADDY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity: position n holds the property with
     * ordinal n-1, so semesterId (ordinal 1) binds at 2 and lastUpdated (ordinal 32) at 33.
     * Nullable fields are bound only when non-null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteTurnCaddy entity) {
        // Clearing first is what makes the skipped null fields write SQL NULL; if the statement
        // was bound before, a null field would otherwise keep the earlier value.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        // A null pk stays unbound, so on insert SQLite assigns the next rowid.
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String semesterId = entity.getSemesterId();
        if (semesterId != null) {
            stmt.bindString(2, semesterId);
        }
 
        String serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindString(3, serviceRequestId);
        }
 
        String serviceRequestNumber = entity.getServiceRequestNumber();
        if (serviceRequestNumber != null) {
            stmt.bindString(4, serviceRequestNumber);
        }
 
        String serviceRequestType = entity.getServiceRequestType();
        if (serviceRequestType != null) {
            stmt.bindString(5, serviceRequestType);
        }
 
        String buildingId = entity.getBuildingId();
        if (buildingId != null) {
            stmt.bindString(6, buildingId);
        }
 
        String buildingNumber = entity.getBuildingNumber();
        if (buildingNumber != null) {
            stmt.bindString(7, buildingNumber);
        }
 
        String apartmentId = entity.getApartmentId();
        if (apartmentId != null) {
            stmt.bindString(8, apartmentId);
        }
 
        String apartmentNumber = entity.getApartmentNumber();
        if (apartmentNumber != null) {
            stmt.bindString(9, apartmentNumber);
        }
 
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(10, unitId);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(11, unitNumber);
        }
 
        String floorPlanId = entity.getFloorPlanId();
        if (floorPlanId != null) {
            stmt.bindString(12, floorPlanId);
        }
 
        String floorPlanName = entity.getFloorPlanName();
        if (floorPlanName != null) {
            stmt.bindString(13, floorPlanName);
        }
 
        String residentName = entity.getResidentName();
        if (residentName != null) {
            stmt.bindString(14, residentName);
        }
 
        Boolean occupied = entity.getOccupied();
        if (occupied != null) {
            // Stored as 1 or 0; readEntity turns any nonzero value back into true.
            stmt.bindLong(15, occupied ? 1L: 0L);
        }
 
        java.util.Date moveOutInspectionDate = entity.getMoveOutInspectionDate();
        if (moveOutInspectionDate != null) {
            // getTime gives milliseconds since the epoch, so a date one second after the epoch is
            // stored as 1000; readEntity rebuilds it with new Date(1000).
            stmt.bindLong(16, moveOutInspectionDate.getTime());
        }
 
        Integer extraServiceRequestCount = entity.getExtraServiceRequestCount();
        if (extraServiceRequestCount != null) {
            // The Integer is unboxed and widened into a long for the INTEGER column.
            stmt.bindLong(17, extraServiceRequestCount);
        }
 
        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindLong(18, creationDate.getTime());
        }
 
        java.util.Date inspectionDate = entity.getInspectionDate();
        if (inspectionDate != null) {
            stmt.bindLong(19, inspectionDate.getTime());
        }
 
        java.util.Date dateCompleted = entity.getDateCompleted();
        if (dateCompleted != null) {
            stmt.bindLong(20, dateCompleted.getTime());
        }
 
        java.util.Date moveOutDate = entity.getMoveOutDate();
        if (moveOutDate != null) {
            stmt.bindLong(21, moveOutDate.getTime());
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(22, comments);
        }
 
        String completedBy = entity.getCompletedBy();
        if (completedBy != null) {
            stmt.bindString(23, completedBy);
        }
 
        Double percentComplete = entity.getPercentComplete();
        if (percentComplete != null) {
            // bindDouble matches the REAL column type.
            stmt.bindDouble(24, percentComplete);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(25, siteId);
        }
 
        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(26, statusId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(27, status);
        }
 
        String turnType = entity.getTurnType();
        if (turnType != null) {
            stmt.bindString(28, turnType);
        }
        // Both flags are primitives and are bound on every call, which keeps the NOT NULL
        // constraint satisfied.
        stmt.bindLong(29, entity.getMarkedForSync() ? 1L: 0L);
        stmt.bindLong(30, entity.getMarkedForDelete() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            stmt.bindLong(31, markedWithSeriousError);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(32, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Position 33 is the last placeholder, one per column.
            stmt.bindLong(33, lastUpdated.getTime());
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, written against Android's SQLiteStatement;
     * when a column is added or moved, both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteTurnCaddy entity) {
        // As in the other overload, positions left unbound must end up NULL rather than holding
        // values from an earlier binding.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String semesterId = entity.getSemesterId();
        if (semesterId != null) {
            stmt.bindString(2, semesterId);
        }
 
        String serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindString(3, serviceRequestId);
        }
 
        String serviceRequestNumber = entity.getServiceRequestNumber();
        if (serviceRequestNumber != null) {
            stmt.bindString(4, serviceRequestNumber);
        }
 
        String serviceRequestType = entity.getServiceRequestType();
        if (serviceRequestType != null) {
            stmt.bindString(5, serviceRequestType);
        }
 
        String buildingId = entity.getBuildingId();
        if (buildingId != null) {
            stmt.bindString(6, buildingId);
        }
 
        String buildingNumber = entity.getBuildingNumber();
        if (buildingNumber != null) {
            stmt.bindString(7, buildingNumber);
        }
 
        String apartmentId = entity.getApartmentId();
        if (apartmentId != null) {
            stmt.bindString(8, apartmentId);
        }
 
        String apartmentNumber = entity.getApartmentNumber();
        if (apartmentNumber != null) {
            stmt.bindString(9, apartmentNumber);
        }
 
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(10, unitId);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(11, unitNumber);
        }
 
        String floorPlanId = entity.getFloorPlanId();
        if (floorPlanId != null) {
            stmt.bindString(12, floorPlanId);
        }
 
        String floorPlanName = entity.getFloorPlanName();
        if (floorPlanName != null) {
            stmt.bindString(13, floorPlanName);
        }
 
        String residentName = entity.getResidentName();
        if (residentName != null) {
            stmt.bindString(14, residentName);
        }
 
        Boolean occupied = entity.getOccupied();
        if (occupied != null) {
            stmt.bindLong(15, occupied ? 1L: 0L);
        }
 
        java.util.Date moveOutInspectionDate = entity.getMoveOutInspectionDate();
        if (moveOutInspectionDate != null) {
            stmt.bindLong(16, moveOutInspectionDate.getTime());
        }
 
        Integer extraServiceRequestCount = entity.getExtraServiceRequestCount();
        if (extraServiceRequestCount != null) {
            stmt.bindLong(17, extraServiceRequestCount);
        }
 
        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindLong(18, creationDate.getTime());
        }
 
        java.util.Date inspectionDate = entity.getInspectionDate();
        if (inspectionDate != null) {
            stmt.bindLong(19, inspectionDate.getTime());
        }
 
        java.util.Date dateCompleted = entity.getDateCompleted();
        if (dateCompleted != null) {
            stmt.bindLong(20, dateCompleted.getTime());
        }
 
        java.util.Date moveOutDate = entity.getMoveOutDate();
        if (moveOutDate != null) {
            stmt.bindLong(21, moveOutDate.getTime());
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(22, comments);
        }
 
        String completedBy = entity.getCompletedBy();
        if (completedBy != null) {
            stmt.bindString(23, completedBy);
        }
 
        Double percentComplete = entity.getPercentComplete();
        if (percentComplete != null) {
            stmt.bindDouble(24, percentComplete);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(25, siteId);
        }
 
        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(26, statusId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(27, status);
        }
 
        String turnType = entity.getTurnType();
        if (turnType != null) {
            stmt.bindString(28, turnType);
        }
        // Always bound, matching the NOT NULL flag columns.
        stmt.bindLong(29, entity.getMarkedForSync() ? 1L: 0L);
        stmt.bindLong(30, entity.getMarkedForDelete() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            stmt.bindLong(31, markedWithSeriousError);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(32, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(33, lastUpdated.getTime());
        }
    }

    /**
     * Besides the base bookkeeping, gives the entity this DAO's session through __setDaoSession;
     * with the one-argument constructor that session is null.
     */
    @Override
    protected final void attachEntity(OneSiteTurnCaddy entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset and returns null for SQL NULL; the offset lets the key
     * sit after other columns in a wider cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity through its 33-argument constructor. Argument order must match the
     * constructor exactly, because many adjacent parameters are Strings and a swap would still
     * compile. isNull is checked first so that a NULL comes back as null rather than as a zero
     * from getLong, getInt or getDouble.
     */
    @Override
    public OneSiteTurnCaddy readEntity(Cursor cursor, int offset) {
        OneSiteTurnCaddy entity = new OneSiteTurnCaddy( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // semesterId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serviceRequestId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // serviceRequestNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // serviceRequestType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // buildingId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // buildingNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // apartmentId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // apartmentNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // unitId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // unitNumber
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // floorPlanId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // floorPlanName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // residentName
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // occupied
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // moveOutInspectionDate
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // extraServiceRequestCount
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // creationDate
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // inspectionDate
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // dateCompleted
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // moveOutDate
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // comments
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // completedBy
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // percentComplete
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // siteId
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // statusId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // status
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // turnType
            cursor.getShort(offset + 28) != 0, // markedForSync
            cursor.getShort(offset + 29) != 0, // markedForDelete
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // markedWithSeriousError
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // propertyManagmentCompanyPk
            cursor.isNull(offset + 32) ? null : new java.util.Date(cursor.getLong(offset + 32)) // lastUpdated
        );
        return entity;
    }
     
    /**
     * Same column mapping as the constructor form, but writes into an existing instance through
     * setters, so the caller keeps the same object.
     */
    @Override
    public void readEntity(Cursor cursor, OneSiteTurnCaddy entity, int offset) {
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSemesterId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServiceRequestId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServiceRequestNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setServiceRequestType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBuildingId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBuildingNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApartmentId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApartmentNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUnitId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnitNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFloorPlanId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFloorPlanName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setResidentName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // A stored 1 gives true, 0 gives false and NULL gives null.
        entity.setOccupied(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setMoveOutInspectionDate(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setExtraServiceRequestCount(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setCreationDate(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setInspectionDate(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setDateCompleted(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setMoveOutDate(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setComments(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCompletedBy(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPercentComplete(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setSiteId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setStatusId(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setStatus(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTurnType(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // No isNull check: the column is NOT NULL, and the entity field is a primitive boolean.
        entity.setMarkedForSync(cursor.getShort(offset + 28) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 29) != 0);
        entity.setMarkedWithSeriousError(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setLastUpdated(cursor.isNull(offset + 32) ? null : new java.util.Date(cursor.getLong(offset + 32)));
     }
    
    /**
     * After an insert, SQLite's new rowid is the PK value, because an INTEGER PRIMARY KEY column
     * is the rowid; it is written into the entity and returned as the key. If the largest rowid
     * ever used is 41, the entity gets 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteTurnCaddy entity, long rowId) {
        entity.setPk(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(OneSiteTurnCaddy entity) {
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has a pk, whether the caller set it, it was read from a row, or
     * updateKeyAfterInsert assigned it.
     */
    @Override
    public boolean hasKey(OneSiteTurnCaddy entity) {
        return entity.getPk() != null;
    }

    /**
     * Returning true permits update calls through this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Cached deep SELECT text, built on first use by getSelectDeep.
     */
    private String selectDeep;
    
    /**
     * Builds the SELECT once and then reuses it; the text depends only on the two column lists,
     * never on query arguments.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // T aliases this table and T0 the company table; loadDeep's WHERE clause and any where
            // text passed to queryDeep must use these aliases.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_TURN_CADDY T");
            // LEFT JOIN keeps turn rows whose company PK is NULL or matches no company row; the T0
            // columns of such rows read as NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads this entity from cursor index 0 onward, then the company from the columns that follow.
     * The lock flag applies to loading this entity through loadCurrent.
     */
    protected OneSiteTurnCaddy loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteTurnCaddy entity = loadCurrent(cursor, 0, lock);
        // Company columns start right after this table's 33 columns, so the offset is 33.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    /**
     * Loads one entity by pk together with its joined company in a single query.
     */
    public OneSiteTurnCaddy loadDeep(Long key) {
        // Only valid for a single-column key, which Pk is.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."PK"=?, so the key is bound as a parameter rather than spliced into the SQL.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // Bound as text; because the PK column has INTEGER affinity, SQLite converts the text to a
        // number for the comparison, so "42" matches row 42.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row returns null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // More than one row is rejected, with the row count in the message.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because this method takes no identity-scope lock itself, unlike
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteTurnCaddy objects. */
    public List<OneSiteTurnCaddy> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and reserves identity-scope room up front.
        int count = cursor.getCount();
        List<OneSiteTurnCaddy> list = new ArrayList<OneSiteTurnCaddy>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch instead of per row, which is why
                // loadCurrentDeep is called with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps an exception on one row from leaving the scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor stays open here; loadDeepAllAndCloseCursor is the variant that closes it.
        return list;
    }
    
    /**
     * Wrapper that closes the cursor even if reading a row throws.
     */
    protected List<OneSiteTurnCaddy> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteTurnCaddy> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the join and its trailing space, so it must
        // begin with its own keyword and name columns through the T or T0 alias. For example,
        // "WHERE T.\"SITE_ID\"=?" with the argument "5"; selectionArg fills the ? placeholders in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
