package com.milalia.eptt.jcommon;

/**
 * The platform's network state as the core's network probe holds it (see
 * NetworkProbe.setServiceState): the service side implements it and the core hands it back when it
 * needs the device's connectivity or certificates.
 */
public interface Callback {
}
