/*
 * Actions that IntentProcessor invokes after decoding an intent, each matching one intent case.
 */
package app.intent;

public interface IntentCallbacks {
    void launchService(boolean z);

    void sendMessage(IntentMessageData intentMessageData);

    void startCall(IntentMessageData intentMessageData);

    /**
     * Receives -1 when the intent carried no mid extra.
     */
    void viewMessageByMid(long j);

    void showContacts();

    void showGroups();

    void showMap();

    void showMessages();

    void showRecents();

    void activate(String str);

    void requestPermissions(String[] strArr, int i);
}
