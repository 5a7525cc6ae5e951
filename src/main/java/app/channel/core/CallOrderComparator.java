/*
 * Orders active calls for receive priority in one of two modes and logs each comparison under
 * CHLUC.RXPM. Mode 0 compares the last-seen times RxPriorityManager keeps per call instance id.
 * Every other mode compares the scores from RxPriorityManager.getScore, so the higher score comes
 * first. ChannelListUseCase is used only to look up channel names for the log lines, and
 * PlatformLog.beSensitive wraps those names.
 */
package app.channel.core;

import app.contacts.ChannelItem2;
import app.util.StringUtils;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.RxPriorityManager;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;


import java.util.Comparator;
import java.util.concurrent.ConcurrentHashMap;

public final class CallOrderComparator implements Comparator {
    /**
     * 0 selects ordering by last-seen time, and any other value selects ordering by score.
     */
    public final int mode;
    public final RxPriorityManager channelStore;
    public final ChannelListUseCase channelControl;

    public CallOrderComparator(RxPriorityManager rxPriorityManager, ChannelListUseCase channelListUseCase, int mode) {
        this.mode = mode;
        this.channelStore = rxPriorityManager;
        this.channelControl = channelListUseCase;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int currentMode = this.mode;
        ActiveCall activeCall = (ActiveCall) obj;
        ActiveCall activeCall2 = (ActiveCall) obj2;
        switch (currentMode) {
            case 0:
                RxPriorityManager timeManager = this.channelStore;
                Long firstTime = timeManager.lastSeenTimes.get(activeCall.callSession.instanceId);
                ConcurrentHashMap concurrentHashMap = timeManager.lastSeenTimes;
                int timeResult = 0;
                // If the first call has no recorded time the result stays 0, whatever the second
                // call has, so calls with no time do not move relative to the rest.
                if (firstTime != null) {
                    long firstValue = firstTime.longValue();
                    Long secondTime = (Long) concurrentHashMap.get(activeCall2.callSession.instanceId);
                    if (secondTime != null) {
                        long secondValue = secondTime.longValue();
                        // An earlier time sorts first. For example, times 100 and 250 give -1, and
                        // the first call is placed ahead.
                        if (firstValue < secondValue) {
                            timeResult = -1;
                        } else if (firstValue == secondValue) {
                            timeResult = 0;
                        } else {
                            timeResult = 1;
                        }
                    } else {
                        // A call with a time sorts ahead of one without.
                        timeResult = -1;
                    }
                }
                // From here to the return the work only builds the log line. The map is read again
                // for each call, so the logged times can differ from the compared ones if the map
                // changes in between.
                int firstUid = activeCall.callSession.instanceId;
                Object firstSeen = concurrentHashMap.get(firstUid);
                ChannelListUseCase timeChannels = this.channelControl;
                ChannelItem2 firstTimeChannel = timeChannels.getChannelForCall(activeCall);
                String firstTimeName = PlatformLog.beSensitive(",n=" + (firstTimeChannel != null ? firstTimeChannel.displayName() : null));
                int secondUid = activeCall2.callSession.instanceId;
                Object secondSeen = concurrentHashMap.get(secondUid);
                ChannelItem2 secondTimeChannel = timeChannels.getChannelForCall(activeCall2);
                String secondTimeName = PlatformLog.beSensitive(",n=" + (secondTimeChannel != null ? secondTimeChannel.displayName() : null));
                StringBuilder timeMessage = StringUtils.buildTwoIntMessage("Comparing by time: result=", timeResult, " {[call:i=", firstUid, ",t=");
                timeMessage.append(firstSeen);
                timeMessage.append(firstTimeName);
                timeMessage.append("],[call:i=");
                timeMessage.append(secondUid);
                timeMessage.append(",t=");
                timeMessage.append(secondSeen);
                timeMessage.append(secondTimeName);
                timeMessage.append("]}");
                Debugger.i("CHLUC.RXPM", timeMessage.toString());
                return timeResult;
            default:
                // Scores are fetched second-call first, so the comparison runs in reverse and puts
                // the higher score first.
                kotlin.jvm.internal.Intrinsics.checkNotNull(activeCall2);
                RxPriorityManager rxPriorityManager = this.channelStore;
                int score = rxPriorityManager.getScore(activeCall2);
                kotlin.jvm.internal.Intrinsics.checkNotNull(activeCall);
                int score2 = rxPriorityManager.getScore(activeCall);
                // For example, a first call scoring 8 and a second scoring 5 give 5 < 8, hence -1,
                // and the 8-point call sorts first.
                int scoreResult = score < score2 ? -1 : score == score2 ? 0 : 1;
                ChannelListUseCase channelListUseCase = this.channelControl;
                ChannelItem2 channelForCall = channelListUseCase.getChannelForCall(activeCall);
                String firstName = PlatformLog.beSensitive("n=" + (channelForCall != null ? channelForCall.displayName() : null));
                // Scores are fetched again only for the log text, and they do not affect the
                // result that was already computed.
                int score3 = rxPriorityManager.getScore(activeCall);
                ChannelItem2 channelForCall2 = channelListUseCase.getChannelForCall(activeCall2);
                String secondName = PlatformLog.beSensitive("n=" + (channelForCall2 != null ? channelForCall2.displayName() : null));
                int score4 = rxPriorityManager.getScore(activeCall2);
                StringBuilder sb = new StringBuilder("Comparing by score ");
                sb.append(firstName);
                sb.append(" s=");
                sb.append(score3);
                sb.append(",");
                sb.append(secondName);
                sb.append(" s=");
                sb.append(score4);
                sb.append(", ");
                StringUtils.appendIntAndLog(sb, scoreResult, "CHLUC.RXPM");
                return scoreResult;
        }
    }
}
