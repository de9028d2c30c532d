package com.zalsano.stratissdk.constants

/**
 * The Bucloud environments the SDK can talk to.
 */
enum class ServerEnvironment {
    DEV,
    TEST,
    SANDBOX,
    PROD
}
