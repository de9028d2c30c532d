/*
 * Abstract base for dialog fragments that joins ConnectivityReceiver.listeners while started and
 * can size its window on each resume from a GetSizeInterface handed to show. Subclasses get
 * readOrRestore helpers in which a key in saved state beats the same key in the fragment
 * arguments. The transaction helpers tag each replaced fragment with its class's canonical name.
 * findFragmentByTag uses that same tag, so attachElseReplace can reattach a fragment that an
 * earlier replaceFragment added.
 */
package com.garmerix.onesite.maintenance.base

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.service.ConnectivityReceiver
import java.io.Serializable

/**
 * onNetworkConnectionChanged is empty here, so subclasses override it to react to connectivity
 * changes.
 */
abstract class BaseDialogFragment : DialogFragment(), ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Set only by show(GetSizeInterface, ...); while it is null, onResume leaves the window size
     * alone. It is a plain field, so a dialog the system recreates starts with it null.
     */
    private var getSizeInterface : GetSizeInterface? = null

    override fun onStart() {
        super.onStart()
        // Registration in onStart is paired with removal in onStop, so the fragment gets callbacks
        // only while started.
        ConnectivityReceiver.listeners.add(this)
    }

    override fun onStop() {
        super.onStop()
        ConnectivityReceiver.listeners.remove(this)
    }


    private var mApplicationContext: Context? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after the fragment is attached, so requireActivity has a host here.
        mApplicationContext = requireActivity().applicationContext
    }

    override fun onResume() {
        super.onResume()
        if (getSizeInterface != null)
            // Width and height are asked for on every resume, so DefaultDialogSize recomputes them
            // from the decor view's current measurements, for example after a rotation.
            dialog?.window!!.setLayout(getSizeInterface!!.getWidth(), getSizeInterface!!.getHeight())
    }

    // Saved instance state takes precedence over the fragment arguments.
    protected fun readOrRestoreStringArray(key: String, savedInstanceState: Bundle?): java.util.ArrayList<String>?{
        // Example: the arguments hold ["a"] and saved state holds ["b"] under the key, giving
        // ["b"]. If saved state lacks the key, the result is ["a"]. If neither has it, the result
        // is null.
        var value: java.util.ArrayList<String>? = null
        if (arguments != null){
            value = requireArguments().getStringArrayList(key)
        }
        savedInstanceState?.run {
            if(containsKey(key)){
                value = getStringArrayList(key)
            }
        }
        return value
    }

    // Sizes the dialog to 75% of the activity's decor view.
    abstract class DefaultDialogSize: GetSizeInterface{

        /**
         * If this returns null or the activity has no window, both sizes fall through to 0.
         */
        abstract fun getFragActivity(): FragmentActivity?

        override fun getWidth(): Int {
            getFragActivity()?.apply {
                window?.apply {
                    // Example: a decor width of 1080 gives 810. Before the decor view is measured,
                    // measuredWidth is 0, so the result is 0.
                    return (decorView.measuredWidth * 0.75).toInt()

                }

            }
            return 0
        }

        override fun getHeight(): Int {
            getFragActivity()?.apply {
                window?.apply {
                    return (decorView.measuredHeight * 0.75).toInt()

                }

            }
            return 0
        }
    }

    protected fun readOrRestoreInteger(key: String, savedInstanceState: Bundle?, defaultValue: Int): Int{
        var value: Int = defaultValue
        if (arguments != null){
            // The default goes into the arguments lookup, so a missing argument keeps
            // defaultValue. The saved-state read only runs after containsKey succeeds.
            value = requireArguments().getInt(key, value)
        }
        savedInstanceState?.run {
            if(containsKey(key)){
                value = getInt(key, defaultValue)
            }
        }
        return value
    }

    protected fun readOrRestoreLong(key: String, savedInstanceState: Bundle?, defaultValue: Long): Long{
        var value: Long = defaultValue
        if (arguments != null){
            value = requireArguments().getLong(key, value)
        }
        savedInstanceState?.run {
            if(containsKey(key)){
                value = getLong(key, defaultValue)
            }
        }
        return value
    }

    protected fun readOrRestoreDouble(key: String, savedInstanceState: Bundle?, defaultValue: Double): Double{
        var value: Double = defaultValue
        if (arguments != null){
            value = requireArguments().getDouble(key, value)
        }
        savedInstanceState?.run {
            if(containsKey(key)){
                value = getDouble(key, defaultValue)
            }
        }
        return value
    }

    protected fun readOrRestoreBoolean(key: String, savedInstanceState: Bundle?, defaultValue: Boolean): Boolean{
        var value: Boolean = defaultValue
        if (arguments != null){
            value = requireArguments().getBoolean(key, value)
        }
        savedInstanceState?.run {
            if(containsKey(key)){
                // containsKey has already matched, so the default-less getBoolean reads the stored
                // value.
                value = getBoolean(key)
            }
        }
        return value
    }

    protected fun readOrRestoreString(key: String, savedInstanceState: Bundle?): String?{
        var value: String? = null
        if (arguments != null){
            value = requireArguments().getString(key)
        }
        savedInstanceState?.run {
            if(containsKey(key)){
                value = getString(key)
            }
        }
        return value
    }

    protected fun readOrRestoreSerializable(key: String, savedInstanceState: Bundle?): java.io.Serializable?{
        var value: Serializable? = null
        if (arguments != null){
            value = requireArguments().getSerializable(key)
        }
        savedInstanceState?.run {
            if(containsKey(key)){
                value = getSerializable(key)
            }
        }
        return value
    }

    protected fun readOrRestoreParcelable(key: String, savedInstanceState: Bundle?): Parcelable?{
        var value: Parcelable? = null
        if (arguments != null){
            value = requireArguments().getParcelable(key)
        }
        savedInstanceState?.run {
            if(containsKey(key)){
                // The explicit type argument makes this call return a Parcelable.
                value = getParcelable<Parcelable>(key)
            }
        }
        return value
    }

    protected fun readOrRestoreParcelableArray(key: String, savedInstanceState: Bundle?): java.util.ArrayList<out Parcelable>?{
        var value: java.util.ArrayList<out Parcelable>? = null
        if (arguments != null){
            value = requireArguments().getParcelableArrayList<Parcelable>(key)
        }
        savedInstanceState?.run {
            if(containsKey(key)){
                value = getParcelableArrayList<Parcelable>(key)
            }
        }
        return value
    }

    /**
     * The host activity's title; setting it goes through setTitle(String).
     */
    open var title: CharSequence?
        get() = activity?.title
        set(value) = setTitle(value?.toString() ?: "")

    /**
     * invalidateOptionsMenu makes the host rebuild its menu after the title changes. When the
     * fragment is detached, activity is null and nothing happens.
     */
    open fun setTitle(title: String){
        activity?.apply {
            setTitle(title)
            invalidateOptionsMenu()
        }
    }

    fun show(getSizeInterface: GetSizeInterface, fragmentManager: FragmentManager, tag: String) {
        // The sizer is stored before show, which commits asynchronously, so it is in place by the
        // time onResume runs.
        this.getSizeInterface = getSizeInterface
        show(fragmentManager, tag)
    }

    interface GetSizeInterface {
        fun getWidth(): Int
        fun getHeight(): Int
    }

    fun getSupportFragmentManager(): FragmentManager? {
        // This is the manager the dialog itself was added to, not a child manager. It is null when
        // the fragment is not added, and then both transaction helpers do nothing.
        return fragmentManager
    }

    protected open fun replaceFragment(
        @IdRes id: Int,
        fragment: Fragment,
        transition : Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
        addToBackStackString: String? = null,
        additionalExtras: (FragmentTransaction) -> FragmentTransaction? = { x -> x },
        allowStateLoss : Boolean = false
    ){
        // The tag is the class's canonical name, and it is "" for classes without one. If
        // additionalExtras returns null, the chain stops and nothing is committed. A back-stack
        // entry is added only when addToBackStackString is non-null.
        getSupportFragmentManager()
            ?.beginTransaction()
            ?.replace(
                id,
                fragment,
                fragment::class.java.canonicalName ?: ""
            )
            ?.setTransition(transition)
            ?.let {
                addToBackStackString?.apply {
                    it.addToBackStack(this)
                }
                // The let block returns the same transaction so the chain continues.
                return@let it
            }
            ?.run(additionalExtras)
            ?.apply {
                // commit throws once the host has saved its state. commitAllowingStateLoss accepts
                // that the change may be lost on restore.
                if (allowStateLoss) {
                    commitAllowingStateLoss()
                } else {
                    commit()
                }
            }
    }

    protected open fun attachFragment(
        fragment: Fragment,
        transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
        addToBackStackString: String? = null,
        additionalExtras: (FragmentTransaction) -> FragmentTransaction? = { x -> x },
        allowStateLoss : Boolean = false
    ){
        // attach only re-adds a fragment that was detached earlier, so no container id is needed.
        getSupportFragmentManager()
            ?.beginTransaction()
            ?.attach(fragment)
            ?.setTransition(transition)
            ?.let {
                addToBackStackString?.apply {
                    it.addToBackStack(this)
                }
                return@let it
            }
            ?.run(additionalExtras)
            ?.apply {
                if (allowStateLoss) {
                    commitAllowingStateLoss()
                } else {
                    commit()
                }
            }
    }

    protected inline fun <reified T: Fragment> findFragmentByTag(): T?{
        // Being inline and reified, the method can use T's class at runtime. A match is expected
        // only when the stored fragment's class has the same canonical name as T.
        return getSupportFragmentManager()?.findFragmentByTag(T::class.java.canonicalName ?: "") as? T
    }

    protected inline fun <reified T: Fragment> attachElseReplace(
        @IdRes id: Int,
        onReplace: () -> T,
        onAttachFrag: (T) -> Unit = { },
        transition : Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
        addToBackStackString: String? = null,
        allowStateLoss: Boolean = false
    ){
        // run returns the Unit from attachFragment, which is non-null, so the elvis branch runs
        // only when no fragment with T's tag exists. Both branches leave additionalExtras at its
        // default, which returns the transaction unchanged.
        findFragmentByTag<T>()?.run {
            onAttachFrag(this)
            attachFragment(this, transition , addToBackStackString, allowStateLoss = allowStateLoss)
        } ?: replaceFragment(id, onReplace(), transition , addToBackStackString, allowStateLoss = allowStateLoss)
    }

    fun hideKeyBoard() {
        try {
            activity?.let {
                val imm: InputMethodManager =
                    it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The token comes from the activity's focused view. When nothing has focus the
                // token is null. Any exception is printed rather than thrown.
                imm.hideSoftInputFromWindow(it.currentFocus?.windowToken, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @CallSuper
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (menu as? MenuBuilder)?.setOptionalIconsVisible(false)
    }

    protected val appContext: Context
        get() = app

    val TAG: String
        get() = (this::class.java.canonicalName?.toString() ?: "")

    /**
     * The empty default lets subclasses ignore connectivity changes.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {

    }

}
