/*
 * Log events for device discovery, covering manager start, initialization, failure, unregistering,
 * backend sync and receipt of a registration token, coded 17010 to 17017 in declaration order.
 */
package com.zalsano.stratissdk.logger.logEvents

enum class DormaKabaDeviceDiscoveryEvent(internal val value: LogEvent) {
    TelmerexManagerStarted(LogEvent(17010, "DormaKabaDeviceDiscoveryEvent_TelmerexManagerStarted")),
    Initializing(LogEvent(17011, "DormaKabaDeviceDiscoveryEvent_Initializing")),
    Failure(LogEvent(17012, "DormaKabaDeviceDiscoveryEvent_Failure")),
    UnregisterStarted(LogEvent(17013, "DormaKabaDeviceDiscoveryEvent_UnregisterStarted")),
    UnregisterDone(LogEvent(17014, "DormaKabaDeviceDiscoveryEvent_UnregisterDone")),
    BackendSyncStarted(LogEvent(17015, "DormaKabaDeviceDiscoveryEvent_BackendSyncStarted")),
    BackendSyncDone(LogEvent(17016, "DormaKabaDeviceDiscoveryEvent_BackendSyncDone")),
    RegistrationTokenReceived(LogEvent(17017, "DormaKabaDeviceDiscoveryEvent_RegistrationTokenReceived")),

    /**
     * These two use a separate block starting at 17700, apart from the discovery steps above, so
     * the step codes can grow past 17017 without meeting them.
     */
    RfInterfaceSupport(LogEvent(17700, "DormaKabaDeviceDiscoveryEvent_RfInterfaceSupported")),
    NeonFileInfo(LogEvent(17701, "DormaKabaDeviceDiscoveryEvent_NeonFileInfo"))

}
