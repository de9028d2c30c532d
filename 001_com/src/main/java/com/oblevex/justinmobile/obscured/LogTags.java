package com.oblevex.justinmobile.obscured;

/**
 * Builds log tags from class names; Android limits a tag to 23 characters.
 */
final class LogTags {

    private static final int MAX_TAG_LENGTH = 23;

    private LogTags() {
    }

    static String tagFor(Class<?> clazz) {
        String name = clazz.getSimpleName();
        return name.length() > MAX_TAG_LENGTH ? name.substring(0, MAX_TAG_LENGTH) : name;
    }
}
