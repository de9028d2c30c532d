/*
 * Maps OneSiteServiceRequest objects to and from rows of the ONE_SITE_SERVICE_REQUEST SQLite table
 * through greenDAO's AbstractDao, keyed by the autoincrement PK column. createTable and dropTable
 * manage the schema. The two bindValues overloads write an entity's 38 fields into statements at
 * 1-based positions, while readKey and the readEntity methods read them back at 0-based cursor
 * offsets, so all of them must follow the column order fixed by Properties and createTable. Dates
 * are stored as epoch milliseconds and booleans as 1 or 0. The deep-load methods join each request
 * to its property management company row in one query and rely on the DaoSession given to the
 * two-argument constructor.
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
 * DAO for table "ONE_SITE_SERVICE_REQUEST".
*/
public class OneSiteServiceRequestDao extends AbstractDao<OneSiteServiceRequest, Long> {

    /**
     * Table name, quoted in every SQL string below; renaming it means editing createTable,
     * dropTable and the FROM clause in getSelectDeep together.
     */
    public static final String TABLENAME = "ONE_SITE_SERVICE_REQUEST";

    /**
     * Properties of entity OneSiteServiceRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's ordinal is its column's position: cursor offset ordinal (0-based) and
         * bind index ordinal + 1. Pk is the only one flagged as primary key, which the key methods
         * below depend on.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property ServiceRequestNumber = new Property(2, String.class, "serviceRequestNumber", false, "SERVICE_REQUEST_NUMBER");
        public final static Property BuildingId = new Property(3, Long.class, "buildingId", false, "BUILDING_ID");
        public final static Property UnitId = new Property(4, Long.class, "unitId", false, "UNIT_ID");
        /**
         * Date-typed properties live in INTEGER columns as milliseconds since the epoch, converted
         * with getTime() on write and new Date(long) on read.
         */
        public final static Property CreatedDate = new Property(5, Date.class, "createdDate", false, "CREATED_DATE");
        public final static Property PreferredEnterDateTime = new Property(6, Date.class, "preferredEnterDateTime", false, "PREFERRED_ENTER_DATE_TIME");
        public final static Property CompleteByDate = new Property(7, Date.class, "completeByDate", false, "COMPLETE_BY_DATE");
        /**
         * Despite the name this flag is a nullable Long, bound and read as a plain number rather
         * than as a 1/0 boolean.
         */
        public final static Property PermissionToEnterFlag = new Property(8, Long.class, "permissionToEnterFlag", false, "PERMISSION_TO_ENTER_FLAG");
        public final static Property EntryNotes = new Property(9, String.class, "entryNotes", false, "ENTRY_NOTES");
        public final static Property Issue = new Property(10, String.class, "issue", false, "ISSUE");
        public final static Property TypeCode = new Property(11, String.class, "typeCode", false, "TYPE_CODE");
        public final static Property ResponseMethod = new Property(12, String.class, "responseMethod", false, "RESPONSE_METHOD");
        public final static Property ResponseMethodId = new Property(13, Long.class, "responseMethodId", false, "RESPONSE_METHOD_ID");
        public final static Property CommonAreaId = new Property(14, String.class, "commonAreaId", false, "COMMON_AREA_ID");
        public final static Property ResidentMemberId = new Property(15, String.class, "residentMemberId", false, "RESIDENT_MEMBER_ID");
        public final static Property ResidentHouseholdId = new Property(16, String.class, "residentHouseholdId", false, "RESIDENT_HOUSEHOLD_ID");
        public final static Property ApartmentId = new Property(17, Long.class, "apartmentId", false, "APARTMENT_ID");
        public final static Property SourceId = new Property(18, String.class, "sourceId", false, "SOURCE_ID");
        public final static Property FeatureTime = new Property(19, Date.class, "featureTime", false, "FEATURE_TIME");
        public final static Property FeatureDate = new Property(20, Date.class, "featureDate", false, "FEATURE_DATE");
        /**
         * A primitive boolean, so its column is NOT NULL and bindValues binds it on every call
         * instead of skipping a null.
         */
        public final static Property ResidentMustBePresent = new Property(21, boolean.class, "residentMustBePresent", false, "RESIDENT_MUST_BE_PRESENT");
        public final static Property RequestTypeId = new Property(22, String.class, "requestTypeId", false, "REQUEST_TYPE_ID");
        public final static Property RequestDate = new Property(23, Date.class, "requestDate", false, "REQUEST_DATE");
        public final static Property RequestTime = new Property(24, Date.class, "requestTime", false, "REQUEST_TIME");
        public final static Property CreateBy = new Property(25, String.class, "createBy", false, "CREATE_BY");
        public final static Property RequestorName = new Property(26, String.class, "requestorName", false, "REQUESTOR_NAME");
        public final static Property RequestorContactPhone = new Property(27, String.class, "requestorContactPhone", false, "REQUESTOR_CONTACT_PHONE");
        public final static Property RequestorContactEmail = new Property(28, String.class, "requestorContactEmail", false, "REQUESTOR_CONTACT_EMAIL");
        /**
         * A Boolean wrapper, unlike the other flags: its column allows NULL, so the three states
         * null, false and true all survive a round trip.
         */
        public final static Property SrFromInspection = new Property(29, Boolean.class, "srFromInspection", false, "SR_FROM_INSPECTION");
        public final static Property SrModified = new Property(30, boolean.class, "srModified", false, "SR_MODIFIED");
        public final static Property MarkedForDelete = new Property(31, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property MarkedForSync = new Property(32, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        /**
         * Nullable Integer, read back with getInt; values outside the int range would not
         * round-trip.
         */
        public final static Property MarkedWithSeriousError = new Property(33, Integer.class, "markedWithSeriousError", false, "MARKED_WITH_SERIOUS_ERROR");
        public final static Property MarkedLocalOnly = new Property(34, boolean.class, "markedLocalOnly", false, "MARKED_LOCAL_ONLY");
        public final static Property SiteId = new Property(35, Long.class, "siteId", false, "SITE_ID");
        /**
         * Foreign key to the property management company's PK; getSelectDeep joins on it and
         * createTable indexes it.
         */
        public final static Property PropertyManagmentCompanyPk = new Property(36, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(37, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Set only by the two-argument constructor; attachEntity hands it to each entity, and the
     * deep-load methods use it to reach the company DAO.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so entities attached through this instance get a null session.
     */
    public OneSiteServiceRequestDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session in addition to passing it to the superclass, because
     * attachEntity and the deep-load methods read the field directly.
     */
    public OneSiteServiceRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for both CREATE INDEX statements, so a call with ifNotExists
        // true can also be repeated without failing on the existing indexes.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here is what every positional read and bind in this class assumes; a new
        // column must be added at the matching ordinal in Properties, both bindValues methods and
        // both readEntity methods. PK is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it
        // when no value is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_SERVICE_REQUEST\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"SERVICE_REQUEST_NUMBER\" TEXT," + // 2: serviceRequestNumber
                "\"BUILDING_ID\" INTEGER," + // 3: buildingId
                "\"UNIT_ID\" INTEGER," + // 4: unitId
                "\"CREATED_DATE\" INTEGER," + // 5: createdDate
                "\"PREFERRED_ENTER_DATE_TIME\" INTEGER," + // 6: preferredEnterDateTime
                "\"COMPLETE_BY_DATE\" INTEGER," + // 7: completeByDate
                "\"PERMISSION_TO_ENTER_FLAG\" INTEGER," + // 8: permissionToEnterFlag
                "\"ENTRY_NOTES\" TEXT," + // 9: entryNotes
                "\"ISSUE\" TEXT," + // 10: issue
                "\"TYPE_CODE\" TEXT," + // 11: typeCode
                "\"RESPONSE_METHOD\" TEXT," + // 12: responseMethod
                "\"RESPONSE_METHOD_ID\" INTEGER," + // 13: responseMethodId
                "\"COMMON_AREA_ID\" TEXT," + // 14: commonAreaId
                "\"RESIDENT_MEMBER_ID\" TEXT," + // 15: residentMemberId
                "\"RESIDENT_HOUSEHOLD_ID\" TEXT," + // 16: residentHouseholdId
                "\"APARTMENT_ID\" INTEGER," + // 17: apartmentId
                "\"SOURCE_ID\" TEXT," + // 18: sourceId
                "\"FEATURE_TIME\" INTEGER," + // 19: featureTime
                "\"FEATURE_DATE\" INTEGER," + // 20: featureDate
                "\"RESIDENT_MUST_BE_PRESENT\" INTEGER NOT NULL ," + // 21: residentMustBePresent
                "\"REQUEST_TYPE_ID\" TEXT," + // 22: requestTypeId
                "\"REQUEST_DATE\" INTEGER," + // 23: requestDate
                "\"REQUEST_TIME\" INTEGER," + // 24: requestTime
                "\"CREATE_BY\" TEXT," + // 25: createBy
                "\"REQUESTOR_NAME\" TEXT," + // 26: requestorName
                "\"REQUESTOR_CONTACT_PHONE\" TEXT," + // 27: requestorContactPhone
                "\"REQUESTOR_CONTACT_EMAIL\" TEXT," + // 28: requestorContactEmail
                "\"SR_FROM_INSPECTION\" INTEGER," + // 29: srFromInspection
                "\"SR_MODIFIED\" INTEGER NOT NULL ," + // 30: srModified
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 31: markedForDelete
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 32: markedForSync
                "\"MARKED_WITH_SERIOUS_ERROR\" INTEGER," + // 33: markedWithSeriousError
                "\"MARKED_LOCAL_ONLY\" INTEGER NOT NULL ," + // 34: markedLocalOnly
                "\"SITE_ID\" INTEGER," + // 35: siteId
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 36: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 37: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_SERVICE_REQUEST_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_SERVICE_REQUEST\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // Second index on the same company key column, in descending order; both are created under
        // the same name prefix so dropTable removes them together with the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_SERVICE_REQUEST_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_SERVICE_REQUEST\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is a no-op instead of an SQL
        // error; SQLite drops the table's indexes with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_SERVICE_REQUEST\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement for the greenDAO Database abstraction. It must bind the same values at the
     * same positions as the SQLiteStatement overload below, since either may be used depending on
     * the database wrapper.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteServiceRequest entity) {
        // Statements are reused between entities, so clearing first leaves every column whose
        // value is null as SQL NULL instead of carrying over a value bound for the previous
        // entity.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        // A null pk is left unbound, so on insert SQLite's autoincrement supplies the key and
        // updateKeyAfterInsert copies it back into the entity.
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String serviceRequestNumber = entity.getServiceRequestNumber();
        if (serviceRequestNumber != null) {
            stmt.bindString(3, serviceRequestNumber);
        }
 
        Long buildingId = entity.getBuildingId();
        if (buildingId != null) {
            stmt.bindLong(4, buildingId);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(5, unitId);
        }
 
        java.util.Date createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            // Example: a Date of 1000 ms after the epoch is stored as the integer 1000, and
            // readEntity rebuilds it with new Date(1000).
            stmt.bindLong(6, createdDate.getTime());
        }
 
        java.util.Date preferredEnterDateTime = entity.getPreferredEnterDateTime();
        if (preferredEnterDateTime != null) {
            stmt.bindLong(7, preferredEnterDateTime.getTime());
        }
 
        java.util.Date completeByDate = entity.getCompleteByDate();
        if (completeByDate != null) {
            stmt.bindLong(8, completeByDate.getTime());
        }
 
        Long permissionToEnterFlag = entity.getPermissionToEnterFlag();
        if (permissionToEnterFlag != null) {
            stmt.bindLong(9, permissionToEnterFlag);
        }
 
        String entryNotes = entity.getEntryNotes();
        if (entryNotes != null) {
            stmt.bindString(10, entryNotes);
        }
 
        String issue = entity.getIssue();
        if (issue != null) {
            stmt.bindString(11, issue);
        }
 
        String typeCode = entity.getTypeCode();
        if (typeCode != null) {
            stmt.bindString(12, typeCode);
        }
 
        String responseMethod = entity.getResponseMethod();
        if (responseMethod != null) {
            stmt.bindString(13, responseMethod);
        }
 
        Long responseMethodId = entity.getResponseMethodId();
        if (responseMethodId != null) {
            stmt.bindLong(14, responseMethodId);
        }
 
        String commonAreaId = entity.getCommonAreaId();
        if (commonAreaId != null) {
            stmt.bindString(15, commonAreaId);
        }
 
        String residentMemberId = entity.getResidentMemberId();
        if (residentMemberId != null) {
            stmt.bindString(16, residentMemberId);
        }
 
        String residentHouseholdId = entity.getResidentHouseholdId();
        if (residentHouseholdId != null) {
            stmt.bindString(17, residentHouseholdId);
        }
 
        Long apartmentId = entity.getApartmentId();
        if (apartmentId != null) {
            stmt.bindLong(18, apartmentId);
        }
 
        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(19, sourceId);
        }
 
        java.util.Date featureTime = entity.getFeatureTime();
        if (featureTime != null) {
            stmt.bindLong(20, featureTime.getTime());
        }
 
        java.util.Date featureDate = entity.getFeatureDate();
        if (featureDate != null) {
            stmt.bindLong(21, featureDate.getTime());
        }
        // Primitive flags are always bound, true as 1 and false as 0, which satisfies the NOT NULL
        // constraint on this column.
        stmt.bindLong(22, entity.getResidentMustBePresent() ? 1L: 0L);
 
        String requestTypeId = entity.getRequestTypeId();
        if (requestTypeId != null) {
            stmt.bindString(23, requestTypeId);
        }
 
        java.util.Date requestDate = entity.getRequestDate();
        if (requestDate != null) {
            stmt.bindLong(24, requestDate.getTime());
        }
 
        java.util.Date requestTime = entity.getRequestTime();
        if (requestTime != null) {
            stmt.bindLong(25, requestTime.getTime());
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(26, createBy);
        }
 
        String requestorName = entity.getRequestorName();
        if (requestorName != null) {
            stmt.bindString(27, requestorName);
        }
 
        String requestorContactPhone = entity.getRequestorContactPhone();
        if (requestorContactPhone != null) {
            stmt.bindString(28, requestorContactPhone);
        }
 
        String requestorContactEmail = entity.getRequestorContactEmail();
        if (requestorContactEmail != null) {
            stmt.bindString(29, requestorContactEmail);
        }
 
        Boolean srFromInspection = entity.getSrFromInspection();
        if (srFromInspection != null) {
            // Bound as 1 or 0 only when the wrapper is non-null; a null Boolean stays SQL NULL
            // after clearBindings.
            stmt.bindLong(30, srFromInspection ? 1L: 0L);
        }
        // These three NOT NULL flags occupy positions 31 to 33, ordinals 30 to 32.
        stmt.bindLong(31, entity.getSrModified() ? 1L: 0L);
        stmt.bindLong(32, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(33, entity.getMarkedForSync() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            // The Integer widens to long for binding; SQLite stores it as an INTEGER.
            stmt.bindLong(34, markedWithSeriousError);
        }
        stmt.bindLong(35, entity.getMarkedLocalOnly() ? 1L: 0L);
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(36, siteId);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(37, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Position 38 is the last column, ordinal 37; the statement expects exactly 38 values.
            stmt.bindLong(38, lastUpdated.getTime());
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but written against Android's
     * SQLiteStatement directly; any change to one method has to be repeated here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteServiceRequest entity) {
        // Clears leftover values from the previous use of this statement so skipped nulls bind as
        // NULL.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        // An unset pk lets SQLite assign the next autoincrement value on insert.
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String serviceRequestNumber = entity.getServiceRequestNumber();
        if (serviceRequestNumber != null) {
            stmt.bindString(3, serviceRequestNumber);
        }
 
        Long buildingId = entity.getBuildingId();
        if (buildingId != null) {
            stmt.bindLong(4, buildingId);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(5, unitId);
        }
 
        java.util.Date createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindLong(6, createdDate.getTime());
        }
 
        java.util.Date preferredEnterDateTime = entity.getPreferredEnterDateTime();
        if (preferredEnterDateTime != null) {
            stmt.bindLong(7, preferredEnterDateTime.getTime());
        }
 
        java.util.Date completeByDate = entity.getCompleteByDate();
        if (completeByDate != null) {
            stmt.bindLong(8, completeByDate.getTime());
        }
 
        Long permissionToEnterFlag = entity.getPermissionToEnterFlag();
        if (permissionToEnterFlag != null) {
            stmt.bindLong(9, permissionToEnterFlag);
        }
 
        String entryNotes = entity.getEntryNotes();
        if (entryNotes != null) {
            stmt.bindString(10, entryNotes);
        }
 
        String issue = entity.getIssue();
        if (issue != null) {
            stmt.bindString(11, issue);
        }
 
        String typeCode = entity.getTypeCode();
        if (typeCode != null) {
            stmt.bindString(12, typeCode);
        }
 
        String responseMethod = entity.getResponseMethod();
        if (responseMethod != null) {
            stmt.bindString(13, responseMethod);
        }
 
        Long responseMethodId = entity.getResponseMethodId();
        if (responseMethodId != null) {
            stmt.bindLong(14, responseMethodId);
        }
 
        String commonAreaId = entity.getCommonAreaId();
        if (commonAreaId != null) {
            stmt.bindString(15, commonAreaId);
        }
 
        String residentMemberId = entity.getResidentMemberId();
        if (residentMemberId != null) {
            stmt.bindString(16, residentMemberId);
        }
 
        String residentHouseholdId = entity.getResidentHouseholdId();
        if (residentHouseholdId != null) {
            stmt.bindString(17, residentHouseholdId);
        }
 
        Long apartmentId = entity.getApartmentId();
        if (apartmentId != null) {
            stmt.bindLong(18, apartmentId);
        }
 
        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(19, sourceId);
        }
 
        java.util.Date featureTime = entity.getFeatureTime();
        if (featureTime != null) {
            stmt.bindLong(20, featureTime.getTime());
        }
 
        java.util.Date featureDate = entity.getFeatureDate();
        if (featureDate != null) {
            stmt.bindLong(21, featureDate.getTime());
        }
        // The primitive flag is always bound as 1 or 0 to meet the column's NOT NULL rule.
        stmt.bindLong(22, entity.getResidentMustBePresent() ? 1L: 0L);
 
        String requestTypeId = entity.getRequestTypeId();
        if (requestTypeId != null) {
            stmt.bindString(23, requestTypeId);
        }
 
        java.util.Date requestDate = entity.getRequestDate();
        if (requestDate != null) {
            stmt.bindLong(24, requestDate.getTime());
        }
 
        java.util.Date requestTime = entity.getRequestTime();
        if (requestTime != null) {
            stmt.bindLong(25, requestTime.getTime());
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(26, createBy);
        }
 
        String requestorName = entity.getRequestorName();
        if (requestorName != null) {
            stmt.bindString(27, requestorName);
        }
 
        String requestorContactPhone = entity.getRequestorContactPhone();
        if (requestorContactPhone != null) {
            stmt.bindString(28, requestorContactPhone);
        }
 
        String requestorContactEmail = entity.getRequestorContactEmail();
        if (requestorContactEmail != null) {
            stmt.bindString(29, requestorContactEmail);
        }
 
        Boolean srFromInspection = entity.getSrFromInspection();
        if (srFromInspection != null) {
            // Only a non-null Boolean is bound; null keeps the column NULL.
            stmt.bindLong(30, srFromInspection ? 1L: 0L);
        }
        stmt.bindLong(31, entity.getSrModified() ? 1L: 0L);
        stmt.bindLong(32, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(33, entity.getMarkedForSync() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            stmt.bindLong(34, markedWithSeriousError);
        }
        stmt.bindLong(35, entity.getMarkedLocalOnly() ? 1L: 0L);
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(36, siteId);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(37, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Final binding at position 38, matching the lastUpdated column at ordinal 37.
            stmt.bindLong(38, lastUpdated.getTime());
        }
    }

    /**
     * Runs when an entity enters this DAO's control, after the superclass step, so the entity
     * holds the session it needs for its related objects.
     */
    @Override
    protected final void attachEntity(OneSiteServiceRequest entity) {
        super.attachEntity(entity);
        // Passes whatever session this DAO holds, null when the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the primary key at the row's starting offset, without building an entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL PK maps to a null key rather than 0, since getLong would return 0 for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteServiceRequest readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor, with offset the position of this table's first
        // column in the row; deep loads pass a non-zero offset for joined tables. Arguments must
        // match the entity constructor's parameter order, which follows the column ordinals.
        OneSiteServiceRequest entity = new OneSiteServiceRequest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serviceRequestNumber
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // buildingId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // unitId
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // createdDate
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // preferredEnterDateTime
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // completeByDate
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // permissionToEnterFlag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // entryNotes
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // issue
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // typeCode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // responseMethod
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // responseMethodId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // commonAreaId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // residentMemberId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // residentHouseholdId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // apartmentId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sourceId
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // featureTime
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // featureDate
            cursor.getShort(offset + 21) != 0, // residentMustBePresent
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // requestTypeId
            cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)), // requestDate
            cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)), // requestTime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // createBy
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // requestorName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // requestorContactPhone
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // requestorContactEmail
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // srFromInspection
            cursor.getShort(offset + 30) != 0, // srModified
            cursor.getShort(offset + 31) != 0, // markedForDelete
            cursor.getShort(offset + 32) != 0, // markedForSync
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // markedWithSeriousError
            cursor.getShort(offset + 34) != 0, // markedLocalOnly
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // siteId
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // propertyManagmentCompanyPk
            cursor.isNull(offset + 37) ? null : new java.util.Date(cursor.getLong(offset + 37)) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteServiceRequest entity, int offset) {
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setServiceRequestNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuildingId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUnitId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreatedDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setPreferredEnterDateTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setCompleteByDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setPermissionToEnterFlag(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setEntryNotes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIssue(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTypeCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setResponseMethod(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setResponseMethodId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setCommonAreaId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setResidentMemberId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setResidentHouseholdId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setApartmentId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setSourceId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFeatureTime(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setFeatureDate(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        // No null check is needed here because the NOT NULL column always holds 1 or 0.
        entity.setResidentMustBePresent(cursor.getShort(offset + 21) != 0);
        entity.setRequestTypeId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRequestDate(cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)));
        entity.setRequestTime(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
        entity.setCreateBy(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setRequestorName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRequestorContactPhone(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRequestorContactEmail(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Null check first, so only a stored 1 or 0 becomes true or false.
        entity.setSrFromInspection(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setSrModified(cursor.getShort(offset + 30) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 31) != 0);
        entity.setMarkedForSync(cursor.getShort(offset + 32) != 0);
        entity.setMarkedWithSeriousError(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setMarkedLocalOnly(cursor.getShort(offset + 34) != 0);
        entity.setSiteId(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
        entity.setLastUpdated(cursor.isNull(offset + 37) ? null : new java.util.Date(cursor.getLong(offset + 37)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteServiceRequest entity, long rowId) {
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteServiceRequest entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OneSiteServiceRequest entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null entity; a
        // true result means the entity has a PK value.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for this entity type.
        return true;
    }
    
    /**
     * Cached deep SELECT prefix, built on first use by getSelectDeep.
     */
    private String selectDeep;
    
    /**
     * Builds the prefix once and reuses it afterwards. The result selects this table's columns
     * under alias T followed by the company table's columns under alias T0, joined on the company
     * key, and ends with a space so callers can append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first, so the entity is read at offset 0 and the company
            // columns start at getAllColumns().length.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Needs daoSession to reach the company DAO's column list.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_SERVICE_REQUEST T");
            // A LEFT JOIN keeps requests whose company key is null or unmatched; their T0 columns
            // come back as NULL instead of dropping the row.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: the request from offset 0, then the company from the columns right
     * after it, and links them on the entity. The lock flag is passed through to loadCurrent so a
     * single load can lock the identity scope itself.
     */
    protected OneSiteServiceRequest loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteServiceRequest entity = loadCurrent(cursor, 0, lock);
        // Example: with 38 request columns the company's first column is at offset 38.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    /**
     * Loads one request with its company by primary key. A null key returns null without querying,
     * zero matching rows returns null, and more than one row throws IllegalStateException.
     */
    public OneSiteServiceRequest loadDeep(Long key) {
        // Deep loading by key only supports a single-column primary key, which this table has.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the PK equality test with a placeholder, prefixed with the T alias because both
        // joined tables have a PK column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument for the placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed in every case, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteServiceRequest objects. */
    public List<OneSiteServiceRequest> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Presized to the row count so the list does not grow while rows are added.
        List<OneSiteServiceRequest> list = new ArrayList<OneSiteServiceRequest>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole batch and made ready for count
                // entries, which is why each row below is loaded with lock set to false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Same result as loadAllDeepFromCursor, but this method takes ownership of the cursor and
     * always closes it.
     */
    protected List<OneSiteServiceRequest> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteServiceRequest> queryDeep(String where, String... selectionArg) {
        // The caller's text is appended right after the prefix's trailing space, so it must
        // include the WHERE keyword and qualify columns with T or T0, for example queryDeep("WHERE
        // T.\"SITE_ID\"=?", "5"); the arguments fill the placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
