package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

/**
 * Key data parsed from its hex form into tags.
 */
public abstract class KeyDataBase extends KeyTagContainer {

    public KeyDataBase(String hexData) throws JustinException {
        super(hexData);
    }
}
