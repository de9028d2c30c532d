package com.garmerix.onesite.maintenance.controllers.authentication

//indicate this activity/context should not be bothered by the GlobalPinActivity (if not already validated)
interface DontShowGlobalPIN
