/*
 * Holds a version string and build number as inlined compile-time constants.
 */
package com.milalia.eptt.core.common;

public class Build {

    public static final String VERSION = "3.6.2";
    public static final int BUILD_NUM = 2456;

}
