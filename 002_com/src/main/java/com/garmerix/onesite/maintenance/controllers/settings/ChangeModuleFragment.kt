/*
 * Lists the drawer modules and lets the user pick one as the default for the current site. On each
 * resume, populateView reorders DrawerTypes.drawerItems and binds it to the list. If a choice for
 * the site is saved in the DefaultHomeOption preferences, it also shows that choice in a label and
 * marks it in the adapter. Tapping a row saves that row's name as JSON keyed by the site ID, then
 * leaves the screen by a back press.
 */
package com.garmerix.onesite.maintenance.controllers.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.google.gson.Gson
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.ChangeModuleListAdapter
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.isEmpty

import java.util.Collections

class ChangeModuleFragment : BaseFragment() {

    /**
     * Reassigned by each populateView; the click listener indexes it by position, so it must stay
     * the list the adapter was built from.
     */
    var drawerItems = DrawerTypes.drawerItems

    private var mIsDualPane: Boolean = false
    private var mPosition: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_module, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show the default options list
        val modulesListView = view.findViewById(R.id.modules_list)  as ListView
        // The listener is attached once here, while the adapter is set later in onResume, so by
        // the time a row can be clicked drawerItems is already set.
        modulesListView.setOnItemClickListener(mModuleItemClickListener)
    }

    override fun onResume() {
        super.onResume()

        populateView()
    }

    fun populateView() {
        // Reorder a fresh copy of the module list, so each resume shows the same order: swap items 0/1 and 2/3
        // (those the user has)
        drawerItems = DrawerTypes.drawerItems
        // Example: [A, B, C, D] becomes [B, A, D, C], three items [A, B, C] become [B, A, C], and
        // a single item does not move.
        if (drawerItems.size > 1) Collections.swap(drawerItems, 0, 1)
        if (drawerItems.size > 3) Collections.swap(drawerItems, 2, 3)

        val changeModuleListAdapter = ChangeModuleListAdapter(app, drawerItems)
        val myPrefs = app.getSharedPreferences(DefaultHomePrefs, Context.MODE_PRIVATE)
        // Choices are keyed by the site ID as text, so each site keeps its own entry; a missing
        // key yields the default string.
        val savedModule = myPrefs.getString(SessionService.currentSiteId.toString(), "")

        // When no choice is saved, module may be null, so it is read only after the check below
        // passes.
        val module = Gson().fromJson<DefaultModule>(savedModule, DefaultModule::class.java)

        // view is non-null here because populateView runs from onResume, after onCreateView has
        // returned the layout.
        view!!.findViewById<ListView>(R.id.modules_list).adapter = changeModuleListAdapter
        // The label and the mark show the module only when one has been saved for the current site.
        if (myPrefs.contains(SessionService.currentSiteId.toString())&& !savedModule.isEmpty()) {
            view!!.findViewById<TextView>(R.id.switch_module_id).text =  module .selectedModule
            changeModuleListAdapter.setSelectedModuleName(module .selectedModule)
        }
    }

    /**
     * The name is taken from drawerItems at the tapped position, which matches the row shown
     * because the adapter was built from the same list.
     */
    private val mModuleItemClickListener = object: AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            mPosition = position
            saveDefaultDrawerType(drawerItems[position].name, SessionService.currentSiteId.toString(), SessionService.currentSiteId)
            activity?.onBackPressed()
        }
    }

    /**
     * Overwrites any earlier choice for the same site; savedSiteId repeats the key as a number,
     * e.g. {"selectedModule":"X","savedSiteId":42}.
     */
    private fun saveDefaultDrawerType(drawerTypes: String, siteIdKey: String, siteId: Long) {
        val saver = DefaultModule()
        saver.selectedModule = drawerTypes
        saver.savedSiteId = siteId

        val gson = Gson()
        val myPrefs = app.getSharedPreferences(DefaultHomePrefs, Context.MODE_PRIVATE)
        val prefsEditor = myPrefs.edit()
        prefsEditor.putString(siteIdKey, gson.toJson(saver))
        prefsEditor.apply()
        prefsEditor.commit()
    }

    companion object {
        val TAG = javaClass.canonicalName ?: ""
        /**
         * NotificationsFragment declares the same file name, so both screens write into one
         * preferences file, kept apart only by their keys.
         */
        private const val DefaultHomePrefs = "DefaultHomeOption"
    }
}
