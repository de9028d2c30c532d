package com.oblevex.justinmobile.obscured;

/**
 * Hands out the SDK's loggers. Logging is off in this build (BuildConfig.LOGGING_ENABLED), so each
 * logger only keeps its name.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> clazz) {
        Logger logger = new NamedLogger();
        logger.setName(clazz.getSimpleName());
        return logger;
    }
}
