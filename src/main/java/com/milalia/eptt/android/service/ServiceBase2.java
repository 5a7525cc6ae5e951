package com.milalia.eptt.android.service;

/**
 * Base type of the list management observers: ListManagementObserver keeps them in its registry
 * and posts each list result to them; ListenerRegistry adds and removes them.
 */
public abstract class ServiceBase2 {
}
