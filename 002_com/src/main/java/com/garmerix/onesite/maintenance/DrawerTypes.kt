package com.garmerix.onesite.maintenance

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garmerix.onesite.maintenance.base.BaseRootFragment
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Constants

/**
 * Reified type supplies RootFrag's class, so callers pass only the factory; noinline because it is
 * stored.
 */
inline fun <reified RootFrag : BaseRootFragment> newRootFragType(noinline rootFragmentClass: () -> RootFrag): RootFragType<RootFrag>
{
    return RootFragType(RootFrag::class.java, rootFragmentClass)
}

/**
 * The modules of the navigation drawer, in drawer order: title, icon, item counter (a negative
 * count hides it), whether the user's rights and the site's centers offer it, its root screen, and
 * the module and sync type used for its partial sync.
 */
enum class DrawerTypes(
    @StringRes val titleRes: Int,
    @DrawableRes val drawable: Int,
    val itemCount: () -> Int,
    val isAvailable: () -> Boolean,
    val rootFragType: RootFragType<out BaseRootFragment>,
    val module: Constants.Module?,
    val syncType: SyncService.SyncType?
) {
    ALL_ITEMS(R.string.drawer_title_mywork, R.drawable.drawer_icon_mywork, ModuleItemCount(Constants.Module.AllItems), ViewMyWorkEnabled,
        newRootFragType(AllItemsRootFragmentFactory), Constants.Module.AllItems, SyncService.SyncType.UploadAllItems),
    SERVICE_REQUESTS(R.string.drawer_title_servicerequest, R.drawable.drawer_icon_servicerequest, ModuleItemCount(Constants.Module.ServiceRequest), ServiceRequestsCanView,
        newRootFragType(ServiceRequestsRootFragmentFactory), Constants.Module.ServiceRequest, SyncService.SyncType.ServiceRequest),
    INSPECTIONS(R.string.drawer_title_inspection, R.drawable.drawer_icon_inspection, ModuleItemCount(Constants.Module.Inspection), InspectionEnabled,
        newRootFragType(InspectionsRootFragmentFactory), Constants.Module.Inspection, SyncService.SyncType.Inspection),
    MAKE_READIES(R.string.drawer_title_makeready, R.drawable.drawer_icon_makeready, ModuleItemCount(Constants.Module.MakeReady), MakeReadyAvailable,
        newRootFragType(MakeReadiesRootFragmentFactory), Constants.Module.MakeReady, SyncService.SyncType.MakeReady),
    MAKE_READIES_BY_UNIT(R.string.drawer_title_makeready_by_unit, R.drawable.drawer_icon_makeready, ModuleItemCount(Constants.Module.MakeReadyByUnit), MakeReadyByUnitAvailable,
        newRootFragType(MakeReadiesByUnitRootFragmentFactory), Constants.Module.MakeReadyByUnit, SyncService.SyncType.MakeReady),
    TURN_CADDIES(R.string.drawer_title_turncaddy, R.drawable.drawer_icon_turncaddy, ModuleItemCount(Constants.Module.TurnCaddy), TurnCaddyAvailable,
        newRootFragType(TurnCaddiesRootFragmentFactory), Constants.Module.TurnCaddy, SyncService.SyncType.TurnCaddy),
    TURN_CADDIES_BY_UNIT(R.string.drawer_title_turncaddy_by_unit, R.drawable.drawer_icon_turncaddy, NoValue, TurnCaddyByUnitAvailable,
        newRootFragType(TurnCaddiesByUnitRootFragmentFactory), Constants.Module.TurnCaddy, SyncService.SyncType.TurnCaddy),
    ASSETS(R.string.drawer_title_asset, R.drawable.drawer_icon_asset, ModuleItemCount(Constants.Module.Asset), AssetsAvailable,
        newRootFragType(AssetsRootFragmentFactory), Constants.Module.Asset, SyncService.SyncType.Asset),
    INVENTORY(R.string.drawer_title_inventory, R.drawable.drawer_icon_inventory, NoInventoryItemCount, PurchasingIntegrationEnabled,
        newRootFragType(InventoryRootFragmentFactory), Constants.Module.Inventory, null),
    RESIDENT_LEDGER(R.string.drawer_title_resident_ledger, R.drawable.drawer_icon_resident_ledger, NoResidentLedgerItemCount, ResidentLedgerFullAccess,
        newRootFragType(ResLedgerRootFragmentFactory), Constants.Module.ResidentLedger, null),
    SETTINGS(R.string.drawer_title_settings, R.drawable.drawer_icon_settings, NoValue, AlwaysTrue,
        newRootFragType(SettingsRootFragmentFactory), null, null);

    /** The drawer title in the app's language; the default-module setting stores it or the name. */
    val title: String get() = app.getString(titleRes)

    /** The analytics event logged when the module is opened. */
    val logEventString: String get() = name

    companion object {
        /** The modules this user may open at the current site, read anew on each access. */
        val drawerItems: List<DrawerTypes> get() = values().filter { it.isAvailable() }

        /** The drawer entry whose root screen has this class. */
        fun getDrawerByRootFragType(clazz: Class<*>): DrawerTypes = values().first { it.rootFragType.clazz == clazz }
    }
}
