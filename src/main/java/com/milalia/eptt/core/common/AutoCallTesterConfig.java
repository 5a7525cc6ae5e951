package com.milalia.eptt.core.common;

/** Settings of the automatic call tester, in milliseconds except the burst count. */
public class AutoCallTesterConfig {
    public int startupDelay;
    public int recordTimeout;
    public int interBurstDelay;
    public int interCallTimeout;
    public int burstsPerCall;
}
