/*
 * The same property-switch screen as its parent, additionally typed as DontShowGlobalPIN.
 */
package com.garmerix.onesite.maintenance.controllers.settings

import com.garmerix.onesite.maintenance.controllers.authentication.DontShowGlobalPIN

class ExternalSwitchPropertyActivity : SwitchPropertyActivity() , DontShowGlobalPIN
