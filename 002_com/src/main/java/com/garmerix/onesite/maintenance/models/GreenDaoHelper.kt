/*
 * Top-level greenDAO helpers that build query conditions, look rows up by entity class, turn JSON
 * into entities and store them, and delete child rows of a few entity types. Lookups get their DAO
 * through the entity extension, which asks DBSessionService.session for the DAO on every call, and
 * getLimit builds each query from it. JSON input is parsed with JsonParser, an optional delete
 * hook runs, the stored rows are read once, and the parsed items are merged and then written by
 * insertOrReplaceInTx. That write gathers the items and their needToSaveDb graphs under one
 * timestamp before the transaction starts. The only state held here is the technician cache behind
 * techs.
 */
package com.garmerix.onesite.maintenance.models

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.garmerix.onesite.maintenance.gson
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.log
import com.garmerix.onesite.maintenance.support.newListOf
import com.garmerix.onesite.maintenance.support.run
import com.garmerix.onesite.maintenance.support.safeGet
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition
import java.util.Date
import kotlin.reflect.KClass

/**
 * Only techs assigns this private cache, and nothing resets it, so technicians stored after the
 * first read stay unseen for the rest of the process.
 */
private var cachedTechs: List<OneSiteTechnician>? = null
val techs: List<OneSiteTechnician>
	get() = cachedTechs ?: run {
		OneSiteTechnician::class.java.getAll().apply {
			cachedTechs = this
		}
	}

/**
 * A null id returns at once without scanning; when ids repeat, the first match in iteration order
 * wins.
 */
fun <T> Collection<T>.firstById(id: Long?): T? where T : GreenDaoBase<*, *>, T : GreenDaoNonUniqueIdLong {
	if (id == null) return null
	return firstOrNull { it.id.isNotNull() && it.id == id }
}

fun <T> Collection<T>.firstById(id: String?): T? where T : GreenDaoBase<*, *>, T : GreenDaoNonUniqueIdString {
	if (id == null) return null
	return firstOrNull { it.id.isNotNull() && it.id == id }
}

/** The call forms of firstById and firstByPk, with the list first; a null list finds nothing. */
@JvmName("firstByIdOfLong")
fun <T> firstById(items: Collection<T>?, id: Long?): T? where T : GreenDaoBase<*, *>, T : GreenDaoNonUniqueIdLong = items?.firstById(id)

@JvmName("firstByIdOfString")
fun <T> firstById(items: Collection<T>?, id: String?): T? where T : GreenDaoBase<*, *>, T : GreenDaoNonUniqueIdString = items?.firstById(id)

@JvmName("firstByPkOf")
fun <T : GreenDaoBase<*, *>> firstByPk(items: Collection<T>?, pk: Long?): T? = items?.firstByPk(pk)

/**
 * Same rule as firstById, matched on pk: a null pk finds nothing, and duplicates resolve to the
 * earliest element.
 */
fun <T : GreenDaoBase<*, *>> Collection<T>.firstByPk(pk: Long?): T? {
	if (pk == null) return null
	return firstOrNull { it.pk.isNotNull() && it.pk == pk }
}

fun <T : GreenDaoBase<T, *>> KClass<T>.queryBuilder(): QueryBuilder<T> = java.entity.queryBuilder()

fun <T : GreenDaoBase<T, *>> KClass<T>.queryWhere(vararg whereCondition: WhereCondition): QueryBuilder<T> {
	return java.entity.queryBuilder().where(*whereCondition)
}

/**
 * With every condition null, the spread array is empty and the file's own vararg where returns the
 * builder unchanged.
 */
fun <T : GreenDaoBase<T, *>> QueryBuilder<T>.whereSafe(vararg whereCondition: WhereCondition?): QueryBuilder<T> {
	// Null conditions (an unset predicate) are skipped.
	return where(*whereCondition.filterNotNull().toTypedArray())
}

infix fun Property.requiredEq(value: Any?): RequiredEq {
	return RequiredEq(value, this)
}

infix fun Property.requiredNotEq(value: Any?): RequiredNotEq {
	return RequiredNotEq(value, this)
}

/**
 * Both conditions must hold, as one condition: "(first AND second)" with the values of both.
 */
fun requiredAnd(first: WhereCondition, second: WhereCondition): WhereCondition = object : WhereCondition.AbstractCondition() {
	// The two halves must add their values in the same order they write their placeholders, since
	// the values bind by position; e.g. "A=?" with 5 and "B=?" with 7 give "(A=? AND B=?)" with
	// [5, 7].
	override fun appendTo(builder: StringBuilder, tableAlias: String?) {
		builder.append('(')
		first.appendTo(builder, tableAlias)
		builder.append(" AND ")
		second.appendTo(builder, tableAlias)
		builder.append(')')
	}

	override fun appendValuesTo(values: MutableList<Any?>) {
		first.appendValuesTo(values)
		second.appendValuesTo(values)
	}
}

fun Property.isTrueOrFalse(value: Boolean): GenericWhereCondition {
	return object : GenericWhereCondition(value, this) {
		override fun getWhereCondition(): WhereCondition {
			// Booleans are stored as integer columns, so true is matched as 1 and false as 0.
			return this@isTrueOrFalse.eq(if (value) 1 else 0)
		}
	}
}

fun Property.isNotNullGeneric(): GenericWhereCondition {
	return object : GenericWhereCondition(null, this) {
		override fun getWhereCondition(): WhereCondition {
			return this@isNotNullGeneric.isNotNull()
		}
	}
}

fun Property.isNullGeneric(): GenericWhereCondition {
	return object : GenericWhereCondition(null, this) {
		override fun getWhereCondition(): WhereCondition {
			return this@isNullGeneric.isNull()
		}
	}
}

val Property.genericWhere: GenericWhereBuilder
	get() = GenericWhereBuilder(this)

/** The call forms of [genericWhere]; Java reaches the property getter by this name. */
@JvmName("genericWhereOf")
fun getGenericWhere(property: Property): GenericWhereBuilder = property.genericWhere

@JvmName("genericWhereOfReceiver")
fun Property.getGenericWhere(): GenericWhereBuilder = genericWhere

/** The call forms of the KClass lookups, with the class first. */
@JvmName("getFirstOf")
fun <T : GreenDaoBase<T, *>> getFirst(kClass: KClass<out T>, vararg whereCondition: CustomWhereCondition): T? =
	kClass.getFirst(*whereCondition)

@JvmName("getAllOf")
fun <T : GreenDaoBase<T, *>> getAll(kClass: KClass<out T>, vararg whereCondition: CustomWhereCondition): List<T> =
	kClass.java.getAll(*whereCondition)

/** The query logic may use the builder as receiver or as its parameter. */
@JvmName("getAllOfWhere")
fun <T : GreenDaoBase<T, *>> getAll(kClass: KClass<out T>, whereLogic: QueryBuilder<T>.(QueryBuilder<T>) -> Unit): List<T> =
	kClass.getAll { whereLogic(this, this) }

/** The two-argument form of [requiredEq]. */
@JvmName("requiredEqOf")
fun requiredEq(property: Property, value: Any?): RequiredEq = property.requiredEq(value)

/**
 * Reads through the technician cache, so it never queries the database once techs has been filled.
 */
fun getTechById(id: Long): OneSiteTechnician? {
	return techs.firstOrNull { it.id == id }
}

/**
 * No rows are deleted, and there is no outer callInTx, so a failure after a write can leave that
 * write in place; errors are dropped without logging, and the result is taken from element 0 of
 * the stored list.
 */
inline fun <reified T : GreenDaoJson<T, out AbstractDao<T, Long>>> String.parseAndInsertOrReplaceObject(noinline getAll: () -> Iterable<T> = { T::class.java.getAll() },
																										noinline beforeInsert: T.() -> Unit = {}): T? {
	// A fixed local no-op, so nothing runs between parsing and reading the existing rows.
	val preInsert: (JsonElement) -> Unit = {}
	return try {
		val element = JsonParser().parse(this)
		preInsert(element)
		// The stored rows are read once and handed to every item's fromJson or parse call.
		val allFromServer = getAll()
		when (element) {
			is JsonObject -> {
				mutableListOf(element.fromJson<T>(false, allFromServer).apply {
					beforeInsert()
				}).insertOrReplaceInTx()
			}
			is JsonArray -> {
				element.parse<T>(false, allFromServer).apply {
					forEach {
						it.beforeInsert()
					}
					// The list version of insertOrReplaceInTx returns its receiver, so this branch
					// yields the parsed items themselves.
					insertOrReplaceInTx()
				}
			}
			else -> {
				arrayListOf<T>()
			}
		}
	} catch (e: Exception) {
		// A parse or database exception gives an empty list, which ends with a null result.
		arrayListOf<T>()
	}.safeGet(0)
}

/**
 * The readers' form: preParse runs on the parsed JSON before anything is stored (by default every
 * stored row of T is deleted), beforeInsert on each parsed item. Given only beforeInsert, the items
 * are merged into the stored rows.
 */
inline fun <reified T : GreenDaoJson<T, out AbstractDao<T, Long>>> parseAndInsertOrReplace(jsonString: String,
																						  noinline preParse: JsonElement.() -> Unit = { T::class.java.deleteAll() },
																						  noinline beforeInsert: (T) -> Unit = {}): List<T> =
	jsonString.parseAndInsertOrReplace(deleteAll = preParse, beforeInsert = beforeInsert)

inline fun <reified T : GreenDaoJson<T, out AbstractDao<T, Long>>> parseAndInsertOrReplace(jsonString: String,
																						  noinline beforeInsert: (T) -> Unit): List<T> =
	parseAndInsertOrReplace(jsonString, {}, beforeInsert)

/**
 * Parsing, the delete hook, reading the rows and inserting all run inside one callInTx, so an
 * exception rolls back any deletions. With the default hook, every row of T is deleted before
 * getAll runs, so getAll returns an empty list and the items are built without any stored rows to
 * merge with.
 */
inline fun <reified T : GreenDaoJson<T, out AbstractDao<T, Long>>> String.parseAndInsertOrReplace(noinline getAll: () -> Iterable<T> = { T::class.java.getAll() },
																								  noinline deleteAll: (JsonElement) -> Unit = { T::class.java.deleteAll() },
																								  noinline beforeInsert: T.() -> Unit = {}): List<T> {
	return try {
		DBSessionService.session.callInTx<List<T>> {
		val element = JsonParser().parse(this)
		// The hook receives the parsed element, so a caller can decide from the payload what to
		// remove.
		deleteAll(element)
		val allFromServer = getAll()
		when (element) {
			is JsonObject -> {
				mutableListOf(element.fromJson<T>(false, allFromServer).apply {
					beforeInsert()
				}).insertOrReplaceInTx()
			}
			is JsonArray -> {
				element.parse<T>(false, allFromServer).apply {
					forEach {
						it.beforeInsert()
					}
					insertOrReplaceInTx()
				}
			}
			else -> {
				arrayListOf()
			}
		}
		}
	} catch (e: Exception) {
		// The caller gets the same empty list for a failure as for a payload with no items.
		e.log()
		ArrayList()
	}
}

/**
 * Only a JSON object is mapped through the shared gson instance; an array, a primitive or
 * malformed text gives null.
 */
inline fun <reified T> String.parseObject(): T? {
	return try {
		val element = JsonParser().parse(this)
		return when (element) {
			is JsonObject -> gson.fromJson(element, T::class.java)
			else -> null
		}
	} catch (e: Exception) {
		null
	}
}

/**
 * TypeToken.getParameterized builds ArrayList<clazz> at runtime, because gson needs the element
 * type, which List<T> alone does not carry. Anything other than an array, or malformed text, gives
 * an empty list.
 */
inline fun <reified T> String.parseArray(clazz: Class<T> = T::class.java): List<T> {
	return try {
		val element = JsonParser().parse(this)
		when (element) {
			is JsonArray -> gson.fromJson<List<T>>(element, TypeToken.getParameterized(ArrayList::class.java, clazz).type)
			else -> ArrayList()
		}
	} catch (e: Exception) {
		ArrayList()
	}
}

/**
 * Same flow as the String form, but the element is already parsed and the delete hook takes no
 * argument.
 */
inline fun <reified T : GreenDaoJson<T, out AbstractDao<T, Long>>> JsonElement.parseAndInsertOrReplace(noinline getAll: () -> Iterable<T> = { T::class.java.getAll() },
																									   noinline deleteAll: () -> Unit = { T::class.java.deleteAll() },
																									   noinline beforeInsert: T.() -> Unit = {}): List<T> {
	return try {
		DBSessionService.session.callInTx<List<T>> {
		// Deletion comes first here. An exception later is caught and returns an empty list, and
		// the transaction restores the deleted rows.
		deleteAll()
		val allFromServer = getAll()
		when (this) {
			is JsonObject -> {
				mutableListOf(fromJson<T>(false, allFromServer).apply {
					beforeInsert()
				}).insertOrReplaceInTx()
			}
			is JsonArray -> {
				parse<T>(false, allFromServer).apply {
					forEach {
						it.beforeInsert()
					}
					insertOrReplaceInTx()
				}
			}
			else -> {
				arrayListOf()
			}
		}
		}
	} catch (e: Exception) {
		e.log()
		ArrayList()
	}
}

/**
 * Wraps the item in a one-element list; the list version returns that same list, so index 0 is the
 * item passed in.
 */
fun <T : GreenDaoBase<*, *>> T.insertOrReplaceInTx(clearLists: Boolean = true): T {
	return arrayListOf(this).insertOrReplaceInTx(clearLists)[0]
}

/**
 * Inside one transaction, only the first item of each class calls deleteAllInTx, and it receives
 * the whole queue. For [workOrderA, partB, workOrderC], workOrderA and partB act, and workOrderC
 * is skipped.
 */
fun <T : Iterable<GreenDaoBase<*, *>>> T.deleteAll(): T {
	val model = LinkedHashSet<Class<*>>()
	val queue = ArrayList<GreenDaoBase<*, *>>()
	queue.addAll(this)
	GsonParser.dbSessionService.runInTx {
		for (next in queue) {
			val clazz = next.javaClass
			if (model.contains(clazz)) continue
			model.add(clazz)
			next.deleteAllInTx(queue)
		}
	}
	return this
}

/**
 * The graph is gathered and stamped before the transaction opens. Then the first item of each
 * class calls attemptInsertOrReplaceOrDeleteInTx once with the full queue, so iteration order
 * decides which instance acts for a class.
 */
fun <T : Iterable<GreenDaoBase<*, *>>> T.insertOrReplaceInTx(clearLists: Boolean = true): T {
	val model = LinkedHashSet<Class<*>>()
	val queue = ArrayList<GreenDaoBase<*, *>>()
	// One Date is shared, so every row saved in this call gets the same lastUpdated.
	queue.gather(Date(), this)
	GsonParser.dbSessionService.runInTx {
		for (next in queue) {
			val clazz = next.javaClass
			if (model.contains(clazz)) continue
			model.add(clazz)
			next.attemptInsertOrReplaceOrDeleteInTx(queue)
		}
	}
	return this
}

/**
 * Siblings are queued before descending, so for [A, B] where A.needToSaveDb is [C], the queue is
 * A, B, C. There is no seen-set, so an item reached twice is queued twice.
 */
private fun ArrayList<GreenDaoBase<*, *>>.gather(date: Date, iterable: Iterable<GreenDaoBase<*, *>>) {
	addAll(iterable)
	for (item in iterable) {
		item.setDefaults(false)
		item.lastUpdated = date
		gather(date, item.needToSaveDb)
	}
}

fun <T : GreenDaoBase<T, *>> QueryBuilder<T>.where(whereCondition: Collection<WhereCondition>): QueryBuilder<T> {
	return where(*whereCondition.toTypedArray())
}

/**
 * Java callers can pass nulls despite the type, hence the filter. No conditions leaves the builder
 * as it is; one condition or more goes to QueryBuilder's member where, which requires a first
 * condition before its vararg.
 */
fun <T : GreenDaoBase<T, *>> QueryBuilder<T>.where(vararg whereCondition: WhereCondition): QueryBuilder<T> {
	val itemsNonNull = whereCondition.filterNotNull()
	if (itemsNonNull.isEmpty())
		return this
	if (itemsNonNull.size == 1)
		return where(itemsNonNull[0])
	return where(itemsNonNull[0], *itemsNonNull.slice(1 until itemsNonNull.size).toTypedArray())
}

/**
 * Each holder's property and item become an equality condition through the dao overload.
 */
fun <T : GreenDaoBase<T, *>> Class<T>.deleteAll(vararg entry: PropHolder) {
	deleteAll(entity, *entry)
}

fun <T : GreenDaoBase<T, *>> Class<T>.deleteAll(item: WhereCondition, vararg entry: WhereCondition) {
	deleteAll(entity, item, *entry)
}

fun <T : GreenDaoBase<T, *>> deleteAll(dao: AbstractDao<T, Long>, vararg entry: PropHolder) {
	deleteAll(dao, *entry.newListOf { property.eq(item) }.toTypedArray())
}

fun Property.isNotNullWhereCondition(): WhereCondition {
	return isNotNull()
}

/** The call form of [isNotNullWhereCondition]. */
@JvmName("isNotNullWhereConditionOf")
fun isNotNullWhereCondition(property: Property): WhereCondition = property.isNotNullWhereCondition()

/** The call form of the Class lookup, with the class first. */
@JvmName("getAllOfClass")
fun <T : GreenDaoBase<T, *>> getAll(clazz: Class<out T>, vararg whereCondition: WhereCondition): List<T> = clazz.getAll(*whereCondition)

/** Deletes the rows of a type that meet every condition; all of them when none is given. */
@JvmName("deleteAllOf")
fun <T : GreenDaoBase<T, *>> deleteAll(clazz: Class<T>, vararg entry: WhereCondition) {
	// With no conditions this reaches the PropHolder overload with no entries, which deletes every
	// row of the type.
	if (entry.isEmpty()) clazz.deleteAll() else clazz.deleteAll(entry[0], *entry.copyOfRange(1, entry.size))
}

/** The call form of [equalsWhereCondition]. */
@JvmName("equalsWhereConditionOf")
fun equalsWhereCondition(property: Property, value: Any, vararg values: Any): WhereCondition = property.equalsWhereCondition(value, *values)

/**
 * One value gives an equality and several give IN; e.g. (5) gives "= 5", and (5, 7, 9) gives "IN
 * (5, 7, 9)".
 */
fun Property.equalsWhereCondition(value: Any, vararg values: Any): WhereCondition {
	if (values.isEmpty())
		return eq(value)
	return `in`(*arrayOf(value, *values))
}

/**
 * A linear search by column name that returns null when no property matches.
 */
fun <T : GreenDaoBase<T, *>> AbstractDao<T, Long>.getProperty(columnName: String): Property? {
	return properties.firstOrNull { it.columnName == columnName }
}

fun <T : GreenDaoBase<T, *>> Class<T>.getProperty(columnName: String): Property? {
	return entity.getProperty(columnName)
}

fun <T : GreenDaoBase<T, *>> queryBuilder(dao: AbstractDao<T, Long>, vararg entry: WhereCondition): QueryBuilder<T> {
	val qb = dao.queryBuilder()
	qb.where(*entry)
	return qb
}

/**
 * The SQL delete leaves already loaded entities in the session's identity scope, so the session is
 * cleared afterwards. Otherwise later loads could return deleted rows. The clear drops cached
 * entities of every type, not just this one.
 */
fun <T : GreenDaoBase<T, *>> deleteAll(dao: AbstractDao<T, Long>, vararg entry: WhereCondition) {
	queryBuilder(dao, *entry).buildDelete().executeDeleteWithoutDetachingEntities()
	DBSessionService.session.clear()
}

/**
 * newInstance needs a no-argument constructor; a class whose instances are not GreenDaoId gets
 * null without a query.
 */
fun <T : GreenDaoBase<T, *>> Class<out T>.getById(id: Any, vararg entry: WhereCondition): T? {
	(newInstance() as? GreenDaoId<*>)
			?: return null
	// the second property is matched against the id
	return getAll(entity.properties[1].eq(id), *entry).safeGet(0)
}

fun Property.trueOrFalse(isTrue: Boolean): WhereCondition {
	return eq(if (isTrue) 1 else 0)
}

fun Property.isTrue(): WhereCondition {
	return trueOrFalse(true)
}

fun Property.isFalse(): WhereCondition {
	return trueOrFalse(false)
}

/**
 * If any entry's failIfTrue() is true, no query runs and an empty list is returned; otherwise each
 * entry's getWhereCondition() is joined into one query.
 */
fun <T : GreenDaoBase<T, *>> Class<out T>.getAll(vararg entry: CustomWhereCondition): List<T> {
	entry.firstOrNull { it.failIfTrue() } ?: return getAll(*entry.newListOf { getWhereCondition() }.toTypedArray())
	return arrayListOf()
}

fun <T : GreenDaoBase<T, *>> Class<out T>.getAll(vararg entry: WhereCondition): List<T> {
	return getAll(entity, *entry)
}

/**
 * A query failure is logged and then ends the user's session through SessionService.logOut before
 * the empty list is returned.
 */
fun <T : GreenDaoBase<T, *>> getAll(dao: AbstractDao<T, Long>, vararg entry: WhereCondition): List<T> {
	return try {
		// without conditions every row is returned
		queryBuilder(dao, *entry).build().list() ?: arrayListOf()
	} catch (e: Exception) {
		e.log()
		//something crashed in the db, bail
		SessionService.logOut(null, true)
		arrayListOf()
	}
}

fun <T : GreenDaoBase<T, *>> KClass<out T>.getAll(whereLogic: QueryBuilder<T>.() -> Unit = {}): List<T> {
	return java.getAll(whereLogic)
}

/**
 * A limit of -1 means getLimit applies no limit.
 */
fun <T : GreenDaoBase<T, *>> Class<out T>.getAll(whereLogic: QueryBuilder<T>.() -> Unit = {}): List<T> {
	return getLimit(-1, whereLogic) ?: arrayListOf()
}

fun <T : GreenDaoBase<T, *>> KClass<out T>.getFirst(whereLogic: QueryBuilder<T>.() -> Unit): T? {
	return java.getFirst(whereLogic)
}

/**
 * Same early return as the Class form of getAll, giving null instead of an empty list.
 */
fun <T : GreenDaoBase<T, *>> KClass<out T>.getFirst(vararg whereCondition: CustomWhereCondition): T? {
	whereCondition.firstOrNull { it.failIfTrue() } ?: return getFirst {
		where(*whereCondition.newListOf { getWhereCondition() }.toTypedArray())
	}
	return null
}

fun <T : GreenDaoBase<T, *>> Class<out T>.getFirst(whereLogic: QueryBuilder<T>.() -> Unit): T? {
	return getLimit(1, whereLogic).safeGet(0)
}

fun <T : GreenDaoBase<T, *>> KClass<out T>.getLimit(limit: Int = 1, whereLogic: QueryBuilder<T>.() -> Unit): List<T> {
	return java.getLimit(limit, whereLogic)
}

/**
 * Only a positive limit is applied; getFirst passes 1 and getAll passes -1, for every matching
 * row.
 */
fun <T : GreenDaoBase<T, *>> Class<out T>.getLimit(limit: Int = 1, whereLogic: QueryBuilder<T>.() -> Unit): List<T> {
	val query = entity.queryBuilder()
	query.whereLogic()
	if (limit > 0)
		query.limit(limit)
	return query.build().list() ?: ArrayList()
}

/**
 * The spread array cannot fill QueryBuilder's first where parameter, so the file's vararg where
 * handles it, and no conditions means all rows up to the limit.
 */
fun <T : GreenDaoBase<T, *>> Class<out T>.getLimit(limit: Int = 1, vararg whereCondition: WhereCondition): List<T> {
	return getLimit<T>(limit) {
		where(*whereCondition)
	}
}

@Suppress("UNCHECKED_CAST")
/** The call form of [entity]; Java reaches the property getter by this name. */
@JvmName("entityOf")
fun <R : GreenDaoBase<R, *>> getEntity(clazz: Class<out R>): AbstractDao<R, Long> = clazz.entity

/**
 * The cast assumes every DAO has a Long key; it is unchecked, so a mismatch would not fail here.
 */
val <R : GreenDaoBase<R, *>> Class<out R>.entity: AbstractDao<R, Long>
	get() = DBSessionService.session.getDao(this) as AbstractDao<R, Long>

/**
 * Runs only for an id greater than -1, and deletes parts, inventory items and image documents in
 * one transaction. Each delete clears the whole session cache through the dao deleteAll.
 */
fun OneSiteWorkOrder.deleteChildren() {
	DBSessionService.session.runInTx {
		if (id.isNotNull() && id!! > -1) {
			OneSitePartItem::class.java.deleteAll<OneSitePartItem>(OneSitePartItemDao.Properties.WorkOrderId.eq(id))
			OneSiteWorkOrderInventoryItem::class.java.deleteAll<OneSiteWorkOrderInventoryItem>(OneSiteWorkOrderInventoryItemDao.Properties.WorkOrderId.eq(id))
			OneSiteImageDocument::class.java.deleteAll<OneSiteImageDocument>(OneSiteImageDocumentDao.Properties.WorkOrderId.eq(id))
		}
	}
}

/**
 * The pk and id branches are independent, and both run when both are valid; e.g. pk 4 with id -1
 * deletes only the pk-linked image documents and asset work orders.
 */
fun OneSiteAsset.deleteChildren() {
	DBSessionService.session.runInTx {
		if (pk.isNotNull() && pk!! > -1) {
			OneSiteImageDocument::class.java.deleteAll<OneSiteImageDocument>(OneSiteImageDocumentDao.Properties.AssetPk.eq(pk))
			OneSiteAssetWorkOrder::class.java.deleteAll<OneSiteAssetWorkOrder>(OneSiteAssetWorkOrderDao.Properties.AssetPk.eq(pk))
		}
		if (id.isNotNull() && id!! > -1) {
			OneSiteImageDocument::class.java.deleteAll<OneSiteImageDocument>(OneSiteImageDocumentDao.Properties.AssetId.eq(id))
			OneSiteAssetWorkOrder::class.java.deleteAll<OneSiteAssetWorkOrder>(OneSiteAssetWorkOrderDao.Properties.AssetId.eq(id))
		}
	}
}

/**
 * The inspection id is a string, so it is tested for blankness, while pk uses the > -1 rule. The
 * reset calls follow their deletes inside the same transaction.
 */
fun OneSiteInspection.deleteChildren() {
	// Nothing is deleted unless deleteChildrenIfOldItemFound is true.
	if (!deleteChildrenIfOldItemFound) return
	DBSessionService.session.runInTx {
		if (pk.isNotNull() && pk!! > -1) {
			OneSiteInspectionArea::class.java.deleteAll<OneSiteInspectionArea>(OneSiteInspectionAreaDao.Properties.InspectionPk.eq(pk))
			resetAreas()
		}
		if (id.isNotNullOrBlank()) {
			OneSiteImageDocument::class.java.deleteAll<OneSiteImageDocument>(OneSiteImageDocumentDao.Properties.InspectionId.eq(id))
			OneSiteInspectionArea::class.java.deleteAll<OneSiteInspectionArea>(OneSiteInspectionAreaDao.Properties.InspectionId.eq(id))
			OneSiteInspectionAreaItem::class.java.deleteAll<OneSiteInspectionAreaItem>(OneSiteInspectionAreaItemDao.Properties.InspectionId.eq(id))
			OneSiteInspectionResponseStatus::class.java.deleteAll<OneSiteInspectionResponseStatus>(OneSiteInspectionResponseStatusDao.Properties.InspectionId.eq(id))
			resetAreas()
			resetImages()
			resetResponseStatus()
		}
	}
}
