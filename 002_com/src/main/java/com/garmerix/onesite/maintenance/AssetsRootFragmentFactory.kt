/*
 * Builds a fresh Assets root screen on every call, for the drawer's Assets entry.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.controllers.assets.AssetsRootFragment

object AssetsRootFragmentFactory : () -> AssetsRootFragment
{
    override fun invoke(): AssetsRootFragment
    {
        return AssetsRootFragment()
    }
}
