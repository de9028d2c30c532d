/*
 * Pairs a root screen's class with the factory that builds it, so entries can be found by class.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.base.BaseRootFragment

class RootFragType<RootFrag : BaseRootFragment?>(val clazz: Class<RootFrag>, val rootFragmentClass: () -> RootFrag)
