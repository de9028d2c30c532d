/*
 * Log events for a connection session: sending a server command, a failed send transfer, the reset
 * and unlock acknowledgements, and transmit data that arrives in an invalid state. They are coded
 * 13100 to 13104.
 */
package com.zalsano.stratissdk.logger.logEvents

enum class EngageConnectionEvent(internal val value: LogEvent) {
    ServerCommandSent(LogEvent(13100, "EngageConnectionEvent_ServerCommandSent")),
    SendTransferFailure(LogEvent(13101, "EngageConnectionEvent_SendTransferFailure")),
    ResetAcknowledgementReceived(LogEvent(13102, "EngageConnectionEvent_ResetAcknowledgementReceived")),
    UnlockAcknowledgementReceived(LogEvent(13103, "EngageConnectionEvent_UnlockAcknowledgementReceived")),
    ReceiveTxDataInvalidState(LogEvent(13104, "EngageConnectionEvent_ReceiveTxDataInvalidState"))
}
