/*
 * Callback contract between a filter screen and its host: the host supplies option lists and date
 * bounds, and is told of selection, sort and search changes.
 */
package com.garmerix.onesite.maintenance.listeners

interface FilterFragmentListener {
    fun onFilterChanged(selectedFilter: String, selectedIndex: Int, fromFragment: Boolean)
    fun onWhoseFilterChanged(selectedFilter: String, selectedIndex: Int, fromFragment: Boolean)
    fun onSortChanged(selectedSort: String, selectedIndex: Int, sortAscending: Boolean, fromFragment: Boolean)
    fun setFilters() : List<String>
    fun setWhoseFilters() : List<String>
    fun setSortOptions() : List<String>
    fun onSearch(searchText: String)
    fun setFilterMinDate() : List<Int?>
    fun setFilterMaxDate() : List<Int?>
}
