package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.base.BaseRootFragment

/**
 * Reified type supplies RootFrag's class, so callers pass only the factory; noinline because it is
 * stored.
 */
inline fun <reified RootFrag : BaseRootFragment> newRootFragType(noinline rootFragmentClass: () -> RootFrag): RootFragType<RootFrag>
{
    return RootFragType(RootFrag::class.java, rootFragmentClass)
}
