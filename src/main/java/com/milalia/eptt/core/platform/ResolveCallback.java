package com.milalia.eptt.core.platform;

/**
 * Whoever asked for a host name to be resolved (a signalling socket): the result comes back as
 * an AddressResolvedTask naming this callback, so that an answer for a socket that has since
 * been replaced can be told apart and dropped.
 */
public interface ResolveCallback {
}
