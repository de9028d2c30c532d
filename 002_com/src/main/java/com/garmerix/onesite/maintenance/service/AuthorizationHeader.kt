/*
 * Builds the Authorization header: a token containing "bearer" (any case) is sent unchanged,
 * otherwise "basic username:token".
 */
package com.garmerix.onesite.maintenance.service

class AuthorizationHeader(
    val username: String = SessionService.getUserName(),
    val token: String = SessionService.getCurrentSiteToken()
) : HeaderItem(
    "Authorization",
    if (token.contains("bearer", true)) {
        String.format("%s", token)
    } else {
        String.format("basic %s:%s", username, token)
    }
)
