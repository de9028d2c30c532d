// Stands in for the code the retired Kotlin Android Extensions plugin generated for
// R.layout.filter_layout: one View extension property per id of the layout, found by that id.
package kotlinx.android.synthetic.main.filter_layout.view

import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView
import com.garmerix.onesite.maintenance.R

/**
 * Each getter runs `findViewById` on every access and caches nothing. It searches the receiver and
 * its descendants, and the declared type picks the view class.
 */
val View.whoseFilter: LinearLayout get() = findViewById(R.id.whoseFilter)
/**
 * An id missing under the receiver yields null, which fails the non-null return type with an
 * exception at the access. A view of another class fails the cast the same way.
 */
val View.whose_filter_by: TextView get() = findViewById(R.id.whose_filter_by)
val View.whose_filter_status: TextView get() = findViewById(R.id.whose_filter_status)
val View.filter: LinearLayout get() = findViewById(R.id.filter)
val View.filter_by: TextView get() = findViewById(R.id.filter_by)
val View.filter_status: TextView get() = findViewById(R.id.filter_status)
val View.sort: LinearLayout get() = findViewById(R.id.sort)
val View.sort_by: TextView get() = findViewById(R.id.sort_by)
val View.sort_status: TextView get() = findViewById(R.id.sort_status)
/**
 * The `sync` row pairs a title with a time-status text, as the rows above pair a "by" text with a
 * status text.
 */
val View.sync: LinearLayout get() = findViewById(R.id.sync)
val View.sync_title: TextView get() = findViewById(R.id.sync_title)
val View.sync_time_status: TextView get() = findViewById(R.id.sync_time_status)
/**
 * Every id here is looked up under whatever view is the receiver, so call these on an inflated
 * `filter_layout` or on a view containing one.
 */
val View.message: TextView get() = findViewById(R.id.message)
/**
 * The search, whose-filter, filter and sort panels each pair a title with their own controls. The
 * filter and sort panels also have close texts, and sort adds a direction text.
 */
val View.search_view: RelativeLayout get() = findViewById(R.id.search_view)
val View.search_title: TextView get() = findViewById(R.id.search_title)
val View.search_searchview: SearchView get() = findViewById(R.id.search_searchview)
val View.whose_filter_view: RelativeLayout get() = findViewById(R.id.whose_filter_view)
val View.whose_filter_title: TextView get() = findViewById(R.id.whose_filter_title)
val View.whose_filter_selection: TextView get() = findViewById(R.id.whose_filter_selection)
val View.whose_filter_list: ListView get() = findViewById(R.id.whose_filter_list)
val View.filter_view: RelativeLayout get() = findViewById(R.id.filter_view)
val View.filter_title: TextView get() = findViewById(R.id.filter_title)
val View.filter_selection: TextView get() = findViewById(R.id.filter_selection)
val View.filter_list: ListView get() = findViewById(R.id.filter_list)
val View.filter_close: TextView get() = findViewById(R.id.filter_close)
val View.sort_view: RelativeLayout get() = findViewById(R.id.sort_view)
val View.sort_title: TextView get() = findViewById(R.id.sort_title)
val View.sort_selection: TextView get() = findViewById(R.id.sort_selection)
val View.sort_direction: TextView get() = findViewById(R.id.sort_direction)
val View.sort_list: ListView get() = findViewById(R.id.sort_list)
val View.sort_close: TextView get() = findViewById(R.id.sort_close)
/**
 * Typed as plain `View`, so any view class under this id passes the cast.
 */
val View.grey_overlay: View get() = findViewById(R.id.grey_overlay)
