package com.milalia.eptt.android.service;

/**
 * The base of the call manager's observers: what CallEventDispatcher.observers holds and what
 * EmergencyCallManager posts call, status and refresh notifications to (CallNotifyTask,
 * BooleanNotifyTask, ListenerNotifyTask). The app's observer is CallManagerEventListener.
 */
public abstract class AppComponent implements ServiceEventListener {
}
