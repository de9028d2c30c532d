package com.zalsano.stratissdk.logger

import com.zalsano.stratissdk.constants.ServerEnvironment
import com.zalsano.stratissdk.error.NetworkError
import com.zalsano.stratissdk.logger.logEvents.LogEvent
import com.zalsano.stratissdk.network.service.LogService

import java.util.Date
import java.util.Timer
import java.util.UUID

import kotlin.concurrent.schedule

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The logger is actually a bit of a misnomer since it also stores information locally for debugging and publishing.
 *
 * This allows info to be passed to your server for debugging purposes without having to debug something live with a user.
 *
 * You probably want to wire this up as early as possible in your app's lifecycle.
 */
object Logger {

    /**
     * Server environment that log items are published to
     */
    internal var serverEnvironment: ServerEnvironment = ServerEnvironment.PROD
        set(value) { field = value; logService = LogService(value) }

    /**
     * Gates logging - when false, no logs of any type will be printed or stored
     */
    internal var enabled: Boolean = true

    /**
     * Add any info (such as user id, session id, device id, etc) that you want logs to include here.
     *
     * You may need to call this several times (such as when user logs in, logs out, etc).
     */
    internal var metadata = emptyMap<String, Any>()

    /**
     * Default interval at which stored log items are published remotely
     */
    internal var reportFrequencyInMilliseconds: Long = 2000

    /**
     * Set of items to be independently logged locally until they can be published remotely
     */
    internal var loggedItems = mutableSetOf<LogItem>()

    /**
     * Where to report logs to
     */
    internal var consoleDestination: ConsoleDestination? = DefaultConsolePrinter()

    /**
     * The session ID for this app instance. It is created once when the logger is initialized.
     */
    private val sessionID: UUID = UUID.randomUUID()

    /**
     * Used to publish log items to the server
     */
    private var logService = LogService(serverEnvironment)

    /**
     * Set of items that are already published on the server for comparison
     */
    private var loggedItemsPublished = mutableSetOf<LogItem>()

    /**
     * Set of items in loggedItems not yet published remotely
     */
    internal fun getLoggedItemsUnpublished(): Set<LogItem> {
        // Items still waiting for upload are those logged but not yet published. Because both are
        // sets, equal LogItems count once.
        return synchronized(this) { loggedItems.subtract(loggedItemsPublished) }
    }

    /**
     * Call to start the internal scheduler for the logger. Make sure to call this when initializing the logger.
     */
    internal fun start() {
        // A negative value is also how flush() stops publishing, so calling start() after a flush
        // restarts the cycle every 2000 ms.
        if (reportFrequencyInMilliseconds < 0) reportFrequencyInMilliseconds = 2000
        scheduleNextPublish()
        // This start message is stored and published like any other Debug item.
        Logger.logMessage("starting logger", 0, this, LogLevel.Debug)
    }

    /**
     * Adds the overall post object to the logger. This should probably not be called directly.
     */
    internal fun logMessage(message: String, code: Int = 0, module: Any, level: LogLevel, detailedMessage: String? = null) {
        // When disabled, the item is neither stored for upload nor printed.
        if (!this.enabled) return
        val post = LogItem(
            message,
            detailedMessage,
            code,
            module::class.java.simpleName,
            level,
            metadata,
            sessionID,
            Date()
        )

        synchronized(this) { this.loggedItems.add(post) }

        writeLogItemToConsole(post)
    }

    /**
     * Removes all items that are waiting to be sent to the server or sent to the server.
     */
    fun clearLoggedItems() {
        // New sets are assigned here, so unpublished items are dropped and will never be sent.
        this.loggedItems = mutableSetOf()
        this.loggedItemsPublished = mutableSetOf()
    }

    /**
     * Will ensure all items are flushed to the server if possible, but is not guaranteed.
     */
    internal fun flush() {
        // This is logged before publishing starts, so it goes out in this final upload.
        Logger.logMessage("flushing logger", module = this, level = LogLevel.Debug)
        // A negative interval stops the publish chain: scheduleNextPublish returns early, so this
        // is the last publish. start() later resets it to 2000 and resumes.
        reportFrequencyInMilliseconds = -1
        this.publishLogItemsToServer()
    }

    internal fun scheduleNextPublish() {
        if (reportFrequencyInMilliseconds < 0) return
        Timer().schedule(reportFrequencyInMilliseconds) {
            publishLogItemsToServer()
        }
    }

    /**
     * Publishes the unpublished events to the server.
     */
    internal fun publishLogItemsToServer() {
        GlobalScope.launch {
            val eventsToPublish = getLoggedItemsUnpublished()
            if (eventsToPublish.isNotEmpty()) {
                try {
                    // If this throws, loggedItemsPublished is left as it was, so the same items
                    // are sent again on the next cycle.
                    logService.publishLogItems(eventsToPublish)
                } catch (e: Exception) {
                    scheduleNextPublish()
                    return@launch
                }

                try{
                    // Only the items from this snapshot are marked published. Items logged during
                    // the upload stay unpublished until the next cycle.
                    loggedItemsPublished = loggedItemsPublished.union(eventsToPublish).toMutableSet()
                } catch (e: Exception) {}
            }

            // Each publish schedules the next one, so uploads repeat every
            // reportFrequencyInMilliseconds until the interval is made negative.
            scheduleNextPublish()
        }
    }

    private fun writeLogItemToConsole(logItem: LogItem) {
        if (!this.enabled) return
        consoleDestination?.write(logItem.getConsoleOutput())
    }

    fun debug(logEvent: LogEvent, tag: Any) {
        this.logMessage(logEvent.message, logEvent.code, tag, LogLevel.Debug)
    }

    fun debug(logEvent: LogEvent, module: Any, detailedMessage: String) {
        this.logMessage(logEvent.message, logEvent.code, module, LogLevel.Debug, detailedMessage)
    }

    fun info(logEvent: LogEvent, tag: Any) {
        this.logMessage(logEvent.message, logEvent.code, tag, LogLevel.Info)
    }

    fun info(logEvent: LogEvent, module: Any, detailedMessage: String) {
        this.logMessage(logEvent.message, logEvent.code, module, LogLevel.Info, detailedMessage)
    }

    fun warn(logEvent: LogEvent, tag: Any) {
        this.logMessage(logEvent.message, logEvent.code, tag, LogLevel.Warn)
    }

    fun error(logEvent: LogEvent, tag: Any) {
        this.logMessage(logEvent.message, logEvent.code, tag, LogLevel.Error)
    }

    fun error(logEvent: LogEvent, module: Any, detailedMessage: String) {
        this.logMessage(logEvent.message, logEvent.code, module, LogLevel.Error, detailedMessage)
    }

    fun error(logEvent: LogEvent, module: Any, error: NetworkError) {
        this.logMessage(logEvent.message, logEvent.code, module, LogLevel.Error, error.message)
    }

    /**
     * When error.message is null, the item has no detailed message.
     */
    fun error(logEvent: LogEvent, module: Any, error: Exception) {
        this.logMessage(logEvent.message, logEvent.code, module, LogLevel.Error, error.message)
    }
}
