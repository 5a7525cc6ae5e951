/*
 * Defines seven categories of BLE manager error, from client state through bonding.
 */
package com.milalia.eptt.android.service;

public enum ESChatBleManagerError$Type {
        BleClientState, Scan, Connect,
        ConnectionState,
        Disconnect,
        EventNotifications, Bonding
        }
