/*
 * Returns a fresh Settings root screen per call, for the drawer's Settings entry.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.controllers.settings.SettingsRootFragment

object SettingsRootFragmentFactory : () -> SettingsRootFragment
{
    override fun invoke(): SettingsRootFragment
    {
        return SettingsRootFragment()
    }
}
