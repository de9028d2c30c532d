/*
 * Server environments, each with an integer index; NONE uses -1.
 */
package com.garmerix.onesite.maintenance.service

enum class ServerType(val serverIndex: Int) {
  NONE(-1),
  DEV(0),
  STG(1),
  PROD(3)
}
