package com.zalsano.stratissdk.model

import com.zalsano.stratissdk.constants.ServerEnvironment

/**
 * What a StratisSDK is built with.
 *
 * @property loggingMetadata Labels added to every log item.
 */
class Configuration(
    val serverEnvironment: ServerEnvironment,
    val accessToken: String,
    val remoteLoggingEnabled: Boolean,
    val loggingMetadata: Map<String, Any>,
    val propertyID: String
)
