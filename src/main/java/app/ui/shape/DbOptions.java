package app.ui.shape;

import com.milalia.eptt.core.common.Message;
import com.milalia.eptt.core.common.MessageDeliveryStatus;
import com.milalia.eptt.core.common.MessageMetaData;
import com.milalia.eptt.core.common.MessageStatusMetaData;
import com.milalia.eptt.core.common.NamedLocationInfo;
import com.milalia.eptt.core.platform.PlatformLog;

import app.errors.ErrorSink;

import status.State;

/**
 * The core's default report sinks, which stand in until the app registers its own: kind 24 is
 * the messaging manager's default state (MessagingManager.defaultState) until the message cache's
 * observer is set, kind 23 the location context's default error sink (LocationContext.
 * defaultErrorSink) until a listener is set. With nobody to tell, the reports are only logged;
 * a message sync starts from the beginning.
 */
public class DbOptions implements State, ErrorSink {
    public final int kind;

    public DbOptions(int kind) {
        this.kind = kind;
    }

    @Override
    public long getSyncPoint() {
        return 0L;
    }

    @Override
    public long getLastMessageTime() {
        return 0L;
    }

    @Override
    public void onFeatureError(int code, String feature) {
        PlatformLog.debug0(2, "MM: no observer for feature error " + code + " " + feature);
    }

    @Override
    public void onRequestFailed(long mid, int transactionType, int reason) {
        PlatformLog.debug0(2, "MM: no observer for failed request type=" + transactionType + " reason=" + reason);
    }

    @Override
    public void onTransactionResult(long sequence, int transactionType, int code) {
        PlatformLog.debug0(8, "MM: no observer for result type=" + transactionType + " code=" + code);
    }

    @Override
    public void onMessageList(int total, int unopened, boolean more, MessageMetaData[] messages) {
        PlatformLog.debug0(8, "MM: no observer for message list total=" + total);
    }

    @Override
    public void onMessage(Message message) {
        PlatformLog.debug0(8, "MM: no observer for message");
    }

    @Override
    public void onMessageStatuses(MessageStatusMetaData[] statuses) {
        PlatformLog.debug0(8, "MM: no observer for message statuses");
    }

    @Override
    public void onDeliveryStatus(MessageDeliveryStatus status) {
        PlatformLog.debug0(8, "MM: no observer for delivery status");
    }

    @Override
    public void onError(int code, String detail) {
        PlatformLog.debug0(2, "LM: no listener for error " + code + " " + detail);
    }

    @Override
    public void onLocations(NamedLocationInfo[] locations) {
        PlatformLog.debug0(8, "LM: no listener for " + locations.length + " locations");
    }
}
