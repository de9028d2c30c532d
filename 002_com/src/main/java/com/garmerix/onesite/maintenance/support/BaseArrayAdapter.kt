/*
 * Abstract list adapter combining Android BaseAdapter with the BaseArrayInterface contract.
 */
package com.garmerix.onesite.maintenance.support

import android.widget.BaseAdapter

abstract class BaseArrayAdapter<T>: BaseAdapter(), BaseArrayInterface<T> {


}
