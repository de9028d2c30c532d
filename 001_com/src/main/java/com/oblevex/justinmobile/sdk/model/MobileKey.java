/*
 * Holds key data parsed from hex and merges an updated key into it: tags in both keys are
 * replaced, tags missing from the update are deleted (each decided by legacy status or a flag),
 * and tags found only in the update are added.
 */
package com.oblevex.justinmobile.sdk.model;

import com.oblevex.justinmobile.obscured.KeyDataBase;
import com.oblevex.justinmobile.obscured.KeyTag;
import com.oblevex.justinmobile.obscured.KeyTagId;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;

/**
 * This class represents a Mobile Key.
 */
public final class MobileKey extends KeyDataBase {

    public MobileKey(final String hexData) throws JustinException {
        super(hexData);
    }

    @Override
    public String buildHexData() {
        return super.buildHexData();
    }

    /**
     * Example: a non-legacy tag present in both keys stays as it is unless the update's copy
     * carries OVERWRITE_IF_PRESENT.
     */
    public MobileKey merge(MobileKey updatedMobileKey) {
        for (final KeyTagId keyTagId : getTagSet()) {
            KeyTag thisTag = getKeyTag(keyTagId);
            KeyTag otherTag;
            if ((otherTag = updatedMobileKey.getKeyTag(keyTagId)) != null) {
                // Other key contains the tag
                if (thisTag.isLegacy()) {
                    updateKeyTag(otherTag);
                } else if (otherTag.getFlags().lastIndexOf(KeyTag.TagFlag.OVERWRITE_IF_PRESENT) != -1) {
                    updateKeyTag(otherTag);
                }
            } else {
                // Other key does not contain this tag
                if (thisTag.isLegacy()) {
                    deleteKeyTag(thisTag);
                } else if (thisTag.getFlags().lastIndexOf(KeyTag.TagFlag.REMOVE_IF_ABSENT) != -1) {
                    deleteKeyTag(thisTag);
                }
            }
        }

        // Add tags only present in the updated key
        for (final KeyTagId keyTagId : updatedMobileKey.getTagSet()) {
            // Skipping tags this key already holds keeps the first loop's decisions intact.
            if (!containsKeyTag(keyTagId)) {
                updateKeyTag(updatedMobileKey.getKeyTag(keyTagId));
            }
        }

        // The receiver itself is changed and returned.
        return this;
    }

}
