package com.milalia.eptt.core.platform;

/** The connection a transaction of the core runs on (com.milalia.eptt.jcommon.HttpTransaction). */
public interface HttpTransport {
}
