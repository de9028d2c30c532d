/*
 * Wraps one SessionService instance so callers can read and write its tokenExpireTime.
 */
package com.garmerix.onesite.maintenance.service

internal class TokenExpireTimeAccessor(private val receiver: SessionService) {
    fun get(): Long {
        return receiver.tokenExpireTime
    }

    fun set(value: Long) {
        receiver.tokenExpireTime = value
    }

}
