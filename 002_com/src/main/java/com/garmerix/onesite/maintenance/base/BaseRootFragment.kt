/*
 * Inflates the subclass layout, then picks the tablet or phone default child fragment, passes it
 * the dual-pane flag (and mMRId when it is an InspectionsFragment), and places it in contentFrame
 * through the child fragment manager unless findFragmentByTag already returns one for that class.
 * The instance is retained across configuration changes, and a back stack listener on the child
 * manager refreshes the host activity's options menu whenever the child back stack changes.
 */
package com.garmerix.onesite.maintenance.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsFragment
import com.garmerix.onesite.maintenance.support.isNull
import com.garmerix.onesite.maintenance.support.isTablet

/**
 * Base fragment for root screens that host a child fragment in the content frame. On a tablet the
 * default tablet fragment is shown instead of the default fragment.
 */
abstract class BaseRootFragment : BaseFragment() {

    /**
     * Reads isTablet on every access rather than caching it.
     */
    val mIsDualPane: Boolean
        get() = isTablet

    /**
     * Only used when the default child is an InspectionsFragment, so it must be set before
     * onCreateView for it to reach that fragment.
     */
    var mMRId : String? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    @get:IdRes
    abstract val contentFrame: Int

    @get:IdRes
    abstract val detailFrame: Int

    abstract fun defaultFragment() : BaseFragment

    /**
     * By default phones and tablets get the same fragment; subclasses override this for a
     * tablet-specific one.
     */
    open fun defaultTabletFragment() : BaseFragment {
        return defaultFragment()
    }

    // Currently does nothing
    fun removeFragment(clazz: Class<out BaseFragment>) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the instance, including mMRId, survives configuration
        // changes.
        setRetainInstance(true)
        super.onCreate(savedInstanceState)
    }

    /**
     * The transaction is not added to the back stack, and commit() applies it asynchronously;
     * attach only changes anything for a fragment that is currently detached.
     */
    fun replaceContentFragment(fragment: BaseFragment,shouldAttach: Boolean = true) {
        val trans = childFragmentManager.beginTransaction()
                .replace(contentFrame, fragment, fragment.TAG)
        if (shouldAttach){
            trans.attach(fragment)
        }
        trans.commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(getLayoutId(), container, false)
        onCreateSubView(rootView, savedInstanceState)

        childFragmentManager.addOnBackStackChangedListener(mOnBackStackChangedListener)

        return rootView
    }

    open fun onCreateSubView(rootView: View, savedInstanceState: Bundle?) {
        // Exhaustive over both Boolean values, so newFrag is always assigned.
        val newFrag: BaseFragment = when (isTablet) {
            true -> defaultTabletFragment()
            false -> defaultFragment()
        }

        // Set whether or not the fragment is placed below.
        newFrag.dualPane = isTablet

        // Only replace the fragment if it isn't already attached
        if (findFragmentByTag(newFrag.javaClass).isNull()) {
            if (newFrag is InspectionsFragment){
                newFrag.setForExtras(mMRId)
            }

            replaceContentFragment(newFrag,true)
        }
    }

    /**
     * Protected and open so subclasses can swap the reaction to child back stack changes.
     */
    protected open val mOnBackStackChangedListener: FragmentManager.OnBackStackChangedListener =
        FragmentManager.OnBackStackChangedListener { activity?.invalidateOptionsMenu() }
}
