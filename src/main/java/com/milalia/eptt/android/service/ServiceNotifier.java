package com.milalia.eptt.android.service;

import android.content.Context;

import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.MessageMetaData;

/**
 * Receives service events for showing notifications.
 */
public interface ServiceNotifier {

    /**
     * Called when the chat service creates this notifier.
     *
     * @param coreService the {@link ESChatService} that uses this notifier
     */
    void setCoreService(ESChatService coreService);

    /**
     * Called when a PTT call is started.
     */
    void startPttCall(int callId, ESChatServiceNotification$CallType callType, String targetId, int status, String callerId,
                      boolean hasRecording, boolean isGroup);

    /**
     * Called when a PTT call is updated.
     */
    void updatePttCall(int callId, int status, String callerId, boolean hasRecording, boolean isGroup);

    /**
     * Called when a PTT call is ended.
     */
    void endPttCall(int callId, int status);

    /**
     * Indicate when SW has been invalidated.
     */
    void softwareInvalid();

    /**
     * Called when the PTT key is pressed.
     */
    void pttKeyPressed();

    /**
     * Handles status updates.
     *
     * @param userStates the service status
     * @param mode       the duty mode
     */
    void statusUpdate(ESChatServiceNotification$Status userStates, int mode);

    /**
     * Handles incoming messages.
     */
    void messageNotify(int count, int decompressedCount, MessageMetaData[] messageMetaDataEntries);

    /**
     * Handles message notifications.
     */
    void messageNotify(long since, MessageMetaData[] merged);

    /**
     * Initializes the front screen.
     */
    void initFrontScreen();

    /**
     * Shows the locked notification.
     *
     * @param context {@link Context} used to access system services
     */
    void showLockedNotification(Context context);

    /**
     * Alerts user of missed call
     *
     * @param historyEntry the missed call entry
     */
    void missedCallNotify(CallHistEntry historyEntry);

    /**
     * Handles a session update.
     */
    void sessionUpdate(int channel);
}
