/*
 * Lists the Bluetooth Low Energy events the logger can record, each constant pairing a numeric
 * code with a string name through LogEvent. The codes here fall between 12100 and 12116, and each
 * name carries the enum's own prefix, so a logged entry can be matched by either.
 */
package com.zalsano.stratissdk.logger.logEvents

/**
 * value is internal, so code outside the module can pass these constants around but cannot read
 * their code or name.
 */
enum class BLEEvent(internal val value: LogEvent) {
    ScanStarted(LogEvent(12100, "BLEEvent_ScanStarted")),
    ScannedDevice(LogEvent(12101, "BLEEvent_ScannedDevice")),
    AllDevicesScanned(LogEvent(12103, "BLEEvent_AllDevicesScanned")),
    ScanError(LogEvent(12104, "BLEEvent_ScanError")),
    ScanStopped(LogEvent(12105, "BLEEvent_ScanStopped")),

    DisconnectRequested(LogEvent(12106, "BLEEvent_DisconnectRequested")),
    ConnectionFailure(LogEvent(12107, "BLEEvent_ConnectionFailure")),
    ConnectionSuccess(LogEvent(12108, "BLEEvent_ConnectionSuccess")),
    ConnectionRetry(LogEvent(12109, "BLEEvent_ConnectionRetry")),

    CharacteristicChanged(LogEvent(12110, "BLEEvent_CharacteristicChanged")),
    CharacteristicRead(LogEvent(12111, "BLEEvent_CharacteristicRead")),
    CharacteristicWrite(LogEvent(12112, "BLEEvent_CharacteristicWrite")),
    CharacteristicInvalid(LogEvent(12113, "BLEEvent_CharacteristicInvalid")),

    DidDiscoverServices(LogEvent(12114, "BLEEvent_DidDiscoverServices")),
    DidReadRSSI(LogEvent(12115, "BLEEvent_DidReadRSSI")),

    Disconnected(LogEvent(12116, "BLEEvent_Disconnected"))
}
