package com.zalsano.stratissdk.constants

/**
 * Base URI of Bucloud for each server environment; endpoints are appended to it.
 *
 * @property uri The base URI, without a trailing "/".
 */
internal enum class BucloudURI(val uri: String) {
    DEV("https://api.bc.dev.zalsano.net"),
    TEST("https://api.bc.test.zalsano.net"),
    SANDBOX("https://api.sandbox.zalsano.net"),
    PROD("https://api.bc.prod.zalsano.net")
}
