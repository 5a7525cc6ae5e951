/*
 * Platform timer with two jobs, chosen by the constructor. Kind 0 wraps a LocationSession and
 * tries to obtain a valid initial location. It uses attempts to retry up to three times at 20
 * second intervals before falling back to whatever location is available. Kind 1 wraps a
 * ChannelSelectorController, treats attempts as the channel number to select, and then posts a
 * release task for the controller's wake lock.
 */
package app.rp.state;

import android.os.Handler;
import android.os.PowerManager;

import app.chat.task.ChatDispatchTask;
import app.data.messages.TimerManager;
import app.util.StringUtils;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.service.ChannelSelectionManager;
import com.milalia.eptt.android.service.ChannelSelectorController;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ESChatChannelSelectorListener;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.PlatformService;

public final class ServiceTimer extends PlatformService {
    public final int kind;
    public final Object target;
    /**
     * Counts location tries for kind 0. Kind 1 reads it as the channel number, and it starts at
     * zero there unless it is set from outside.
     */
    public int attempts;

    public ServiceTimer(LocationSession context) {
        this.kind = 0;
        this.target = context;
        this.attempts = 0;
        this.name = "IpInitialLocUpTimer";
    }

    public ServiceTimer(ChannelSelectorController controller) {
        super();
        int kind = 1;
        this.kind = kind;
        this.target = controller;
    }

    @Override
    public void expired() {
        switch (this.kind) {
            default:
                ChannelSelectorController controller = (ChannelSelectorController) this.target;
                // The wake lock is captured before the selection so it can be handed to the
                // delayed task after the controller's field is cleared.
                PowerManager.WakeLock wl = controller.wakeLock;

                int id = this.attempts;
                StringBuilder sb = app.util.StringUtils.buildIntMessage(id, "selectChannelInternal channel=", ", count=");

                ChannelSelectionManager mgr = controller.selectionModel;
                ESChatManager svc = mgr.service;
                GroupList groups = svc.groups;
                int count = (groups != null) ? groups.getChannelCount() : 0;
                sb.append(count).append(", max=");

                GroupList groups2 = svc.groups;
                int max = (groups2 != null) ? groups2.getMaxChannelNumber() : 0;
                StringUtils.appendIntAndLog(sb, max, "ESCCSM");

                // Channel numbers outside 1..max, or any number when there is no group list (max
                // 0), go to selectChannelIndex. With max 16, channel 20 takes that path, while
                // channel 5 is looked up in the group list.
                if (id <= 0 || id > ((svc.groups != null) ? svc.groups.getMaxChannelNumber() : 0)) {
                    controller.selectChannelIndex(id);
                } else {
                    GroupList groups3 = svc.groups;
                    GroupList.Entry e = (groups3 != null) ? groups3.getEntryByChannel(id) : null;
                    if (e == null) {
                        controller.selectChannelIndex(id);
                    } else {
                        ESChatChannelSelectorListener.Source src = ESChatChannelSelectorListener.Source.CHANNEL_SELECTOR;
                        // The channel is announced and played only when setting it actually
                        // changed the current channel.
                        boolean changed = controller.selectionModel.setCurrentChannel(e, true, src, 0, false, false);
                        if (changed) mgr.indicateAndPlayChannel(true, true, src, 0);
                    }
                }

                // The controller's lock field is cleared straight away, and the captured lock
                // reaches the ChatDispatchTask about one second later.
                controller.wakeLock = null;
                Handler h = mgr.handler;
                h.postDelayed(new ChatDispatchTask(this, 18, wl), 1000L);
                return;

            case 0:
                LocationSession c = (LocationSession) this.target;
                ActivityHelper act = c.activity;
                // With no activity helper nothing happens and the timer is not rescheduled.
                if (act != null) {
                    this.attempts++;
                    LocationInfo loc = act.getCurrentLocation(false);
                    boolean valid = false;
                    if (loc != null) {
                        int lat = LocationInfo.IS_VALID_LATITUDE;
                        int lon = LocationInfo.IS_VALID_LONGITUDE;
                        // Both the latitude and longitude bits must be set. A location with only
                        // one of them counts as invalid and is retried.
                        valid = (loc.valid & lat) == lat && (loc.valid & lon) == lon;
                    }
                    if (valid) {
                        PlatformLog.debug0(8, "IP: Got valid initial location.");
                        if (c.needLocationUpdating) {
                            c.needLocationUpdating = false;
                            c.presenceListener.setNeedLocationUpdating(false);
                        }
                        c.applyLocation(loc);
                    } else {
                        // No valid location available
                        int n = this.attempts;
                        TimerManager tm = c.timerManager;
                        // attempts is incremented before this check, so tries 1 and 2 reschedule
                        // for 20000 ms and the third failure gives up.
                        if (n < 3) {
                            // Retry
                            PlatformLog.debug1(8,
                                    "IP: No valid location. Try again. attept=", n);
                            tm.scheduleTimer(this, 20000L);
                        } else {
                            // Give up
                            PlatformLog.debug2(2,
                                    "IP: Failed to get initial location after ", n, " tries. Give up.");
                            // The fallback reads the location once more and drops it if it has no
                            // valid bits. It then passes the result, which may be null, to
                            // applyLocation, so the session is updated even when no usable fix
                            // exists.
                            loc = null;
                            ActivityHelper act2 = c.activity;
                            if (act2 != null) {
                                loc = act2.getCurrentLocation(false);
                                boolean discard = false;
                                if (loc != null && loc.valid == 0) {
                                    PlatformLog.debug0(8,
                                            "IP: null location since it's not valid");
                                    discard = true;
                                }
                                if (discard) {
                                    loc = null;
                                }
                                if (loc != null) {
                                    boolean active = tm.hasTimer(c.locationTimer);
                                    if (!active && c.needLocationUpdating) {
                                        c.needLocationUpdating = false;
                                        c.presenceListener.setNeedLocationUpdating(false);
                                    }
                                }
                            } else if (c.sendInvalidLocation) {
                                PlatformLog.debug0(8, "IP: Send invalid location");
                                c.sendInvalidLocation = false;
                                loc = new LocationInfo();
                                loc.valid = 0;
                                long now = System.currentTimeMillis();
                                loc.timestamp = (int) (now / 1000);
                            }
                            c.applyLocation(loc);
                        }
                    }
                }
                return;
        }
    }
}
