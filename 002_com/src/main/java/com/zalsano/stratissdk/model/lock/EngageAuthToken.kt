package com.zalsano.stratissdk.model.lock

/**
 * The credentials Bucloud issues for one Engage lock session: the token that answers the lock's
 * challenge and the temporary key that encrypts commands (both hex).
 */
internal class EngageAuthToken(val token: String, val tempKey: String)
