package com.oblevex.justinmobile.obscured;

import java.io.IOException;

/**
 * A card reader a {@link ReaderTask} talks to.
 */
public interface CardReader {
    boolean isConnected();

    void connect() throws IOException;
}
