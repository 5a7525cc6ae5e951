/*
 * Defines the three values Initializing, Idle and Scan for a scan state.
 */
package com.milalia.eptt.android.service;

public enum ESChatBleManager$ScanState {
        Initializing, Idle, Scan
        }
