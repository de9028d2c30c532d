/*
 * Empty singleton object with no members or state.
 */
package com.garmerix.onesite.maintenance.models

object GreenDaoHelperKter
