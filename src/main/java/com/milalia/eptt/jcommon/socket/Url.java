package com.milalia.eptt.jcommon.socket;

import java.io.IOException;

/**
 * A parsed URL that opens HTTP connections. SocketProvider.newUrl makes one.
 */
public interface Url {
    String getProtocol();

    HttpConnection openConnection() throws IOException;
}
