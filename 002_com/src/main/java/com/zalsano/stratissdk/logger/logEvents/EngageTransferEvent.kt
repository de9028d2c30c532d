/*
 * Log events for a transfer: the transfer failing, or sending a packet, a CRC or a transmit
 * ACK/NAK, coded 13200 to 13203.
 */
package com.zalsano.stratissdk.logger.logEvents

enum class EngageTransferEvent(internal val value: LogEvent) {
    Failed(LogEvent(13200, "EngageTransferEvent_Failed")),
    SendPacket(LogEvent(13201, "EngageTransferEvent_SendPacket")),
    SendCrc(LogEvent(13202, "EngageTransferEvent_SendCrc")),
    SendTxAckNak(LogEvent(13203, "EngageTransferEvent_SendTxAckNak"))
}
