package com.milalia.eptt.core.common;

/**
 * What the app tells the core about the device and build: make, model, OS, software version
 * (sent in the register request), and the platform's limits and forced modes.
 */
public class PlatformInfo {
    /** No platform id set. */
    public static final int NO_PLATFORM_ID = 2147483646;

    public String make = "";
    public String model = "";
    public String os = "";
    public String osVer = "";
    public String brand = "";
    public int softwareVersion;
    public int platformId = NO_PLATFORM_ID;
    public String clientId;
    /** Seconds between keep-alives while idle; 0 for the registration default. */
    public int idleKeepAlive;
    public int maxCalls = 1;
    public boolean locationOsDriven;
    public boolean forceSingleChanelIsolation;
    public int forceGroupOrChannelMode;
    public boolean classicModeOnChannelScreen;
    public boolean allowAdhocInSingleChannelIsolation;
}
