package com.zalsano.stratissdk.constants

/**
 * Encapsulate the raw endpoints that can be queried on Bucloud.
 *
 * @property uri The string value of the endpoint.
 */
enum class BucloudEndpointURI(val uri: String) {
    /**
     * Each path begins with "/" and is appended directly to an environment base URI, so it must
     * not include the host.
     */
    GET_LOCKS("/access2/lock/getuserlocks"),
    GET_UNLOCK_COMMAND("/access2/lock/unlock"),
    GET_LOCKS_REALPAGE("/partners/realpage/getlocksforrealpageunit"),
    ENGAGE_AUTH_TOKEN("/access2/lock/token"),
    REPORT_SUCCESSFUL_UNLOCK("/access2/lock/unlock/result"),
    BRIVO_UNLOCK("/partners/brivo/unlock"),
    BRIVO_BLE_CRED("/partners/brivo/ble_credential"),
    DORMAKABA_REGISTER("/dormakaba/register"),
    DORMAKABA_UNREGISTER("/dormakaba/delete")
}
