package com.milalia.eptt.android.service;

/**
 * The service's action manager as the manager holds it (ESChatManager.actionManager). Nothing in
 * the app calls into it.
 */
public interface ServiceActionManager {
}
