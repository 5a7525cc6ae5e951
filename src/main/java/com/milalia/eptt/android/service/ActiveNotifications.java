package com.milalia.eptt.android.service;

/**
 * The service's active notifications as the manager holds them (ESChatManager.activeNotifications).
 * Nothing in the app calls into it.
 */
public interface ActiveNotifications {
}
