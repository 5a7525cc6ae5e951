/*
 * Runs one-shot PlatformService timers on two tracks at once. Each timer is wrapped in an
 * ExpiryTimer that is handed to a six-thread scheduled executor. It is also kept in a TreeMap
 * keyed by expiry time in milliseconds, and an exact RTC_WAKEUP alarm is set for the earliest key.
 * handleExpiredTimers drains every entry already past, cancels its executor future, queues the
 * expiry onto the observer's CallContext and re-arms the alarm. All map and future bookkeeping
 * happens under the timers monitor, and a timer named SampleTimer also holds a partial wake lock
 * while pending.
 */
package app.data.messages;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.UserManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.milalia.eptt.android.service.AlarmReceiver;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.core.platform.LocationPlatformHost;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.PlatformService;
import com.milalia.eptt.jcommon.Debugger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import callbacks.PendingMapCall;
import events.CallContext;
import app.listcontrol.ServiceCallTask;

public final class TimerManager implements LocationPlatformHost {

	public final AlarmManager alarmManager;
	public final PendingIntent alarmIntent;

	/**
	 * Maps each pending ExpiryTimer to its executor Future. cancel(false) is used throughout, so a
	 * run already in progress is not interrupted.
	 */
	public final HashMap scheduledFutures = new HashMap(12);
	public final ScheduledThreadPoolExecutor executor;
	/**
	 * Must be set before timers expire; while it is null, expired timers are removed and only
	 * logged as errors.
	 */
	public PendingMapCall observer = null;

	/**
	 * Keys are expiry times in ms and match the value's timerId. scheduleTimer keeps the keys
	 * unique, so firstKey is the earliest pending timer.
	 */
	public final TreeMap timers = new TreeMap();
	public final PowerManager powerManager;
	public PowerManager.WakeLock wakeLock;

	public TimerManager(final ESChatService service) {
		alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = new Intent(service, AlarmReceiver.class);
		intent.setAction("com.milalia.eptt.android.common.core.ALARM");
		alarmIntent = PendingIntent.getBroadcast(service, 0, intent,
				PendingIntent.FLAG_IMMUTABLE);
		executor = new ScheduledThreadPoolExecutor(6);
		powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
		TimerTask2 task;
		// This watchdog TimerTask2 schedules itself again for 60 s each time it expires.
		task = new TimerTask2(this);
		scheduleTimer(task, 60000L);
	}

	/**
	 * Does nothing for an unknown timer. After removal, an empty map cancels the alarm; otherwise
	 * handleExpiredTimers runs, which also re-arms the alarm for the new earliest key.
	 */
	public void cancelTimer(final PlatformService timer) {
		synchronized (timers) {
			final ExpiryTimer et = findTimer(timer);
			if (et != null) {
				if ("SampleTimer".equals(timer.toString())) {
					Debugger.i("RU", "Disable wake lock");
					if (wakeLock != null && wakeLock.isHeld()) {
						wakeLock.release();
					}
				}
				final Object futureObject = scheduledFutures.get(et);
				final Future f = (Future) futureObject;
				if (f != null) {
					f.cancel(false);
					scheduledFutures.remove(et);
				}
				// Removal by timerId relies on it still equalling the map key.
				timers.remove(et.timerId);
				if (timers.isEmpty()) {
					Debugger.i("RU", "CANCELING ALARM");
					alarmManager.cancel(alarmIntent);
				} else {
					handleExpiredTimers();
				}
			}
		}
	}

	/**
	 * A linear scan that matches by identity, not equals, so an equal but different object is not
	 * found.
	 */
	public ExpiryTimer findTimer(final PlatformService task) {
		synchronized (timers) {
			for (final ExpiryTimer expiryTimer : (Iterable<ExpiryTimer>) timers.values()) {
				if (expiryTimer.timer == task) {
					return expiryTimer;
				}
			}
			return null;
		}
	}

	/**
	 * Uses the PackageInfoFlags overload from API 33 on, and returns null after a warning if the
	 * package is not found.
	 */
	public static PackageInfo getAppPackageInfo(final Context context) {
		PackageInfo info = null;
		final PackageManager pm = context.getPackageManager();
		final String packageName = new ComponentName(context, ESChatService.class).getPackageName();
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				info = pm.getPackageInfo(packageName,
						PackageManager.PackageInfoFlags.of(0L));
			} else {
				info = pm.getPackageInfo(packageName, 0);
			}
		} catch (final PackageManager.NameNotFoundException e) {
			logWarning("RU", "getPackageInfo: e: " + e);
		}
		return info;
	}

	public void handleExpiredTimers() {
		Debugger.v("RU", "handleAlarmIntent");
		synchronized (timers) {
			final long now = System.currentTimeMillis();

			// timers are keyed by their expiry time, so the earliest comes first
			while (!timers.isEmpty()) {
				final Long firstTimerId = (Long) timers.firstKey();
				// A key equal to now has not expired yet. With now=1000, a timer at 990 fires
				// while one at 1000 waits for a later pass.
				if (firstTimerId >= now) {
					break;
				}

				final ExpiryTimer et = (ExpiryTimer) timers.remove(firstTimerId);
				if (et != null) {
					final Object futureObject = scheduledFutures.get(et);
					final Future f = (Future) futureObject;
					if (f != null) {
						f.cancel(false);
						scheduledFutures.remove(et);
					}

					final long diff = now - firstTimerId;
					// A key that differs from the stored timerId means the map and the timer
					// disagree; the entry is still expired.
					if (firstTimerId != et.timerId) {
						Debugger.w("RU", "Timer map hosed for " + et.timer.toString() + ", "
								+ firstTimerId + " != " + et.timerId);
					}

					Debugger.v("RU", "expiring timer " + et.timer.toString()
							+ ", was delayed by " + diff);

					if ("SampleTimer".equals(et.timer.toString())) {
						Debugger.i("RU", "Disable wake lock");
						if (wakeLock != null && wakeLock.isHeld()) {
							wakeLock.release();
						}
					}
					final PendingMapCall observer = this.observer;
					if (observer != null) {
						final PlatformService timer = et.timer;
						PlatformLog.debug1(8, "EQ: timerExpired: ", timer);
						((CallContext) observer.target).enqueue(new ServiceCallTask(1, timer));
					} else {
						Debugger.e("RU", "observer was null when expiring timer "
								+ et.timer.toString());
					}
				} else {
					Debugger.w("RU", "null timer object in handleAlarmInent");
				}
			}

			// Re-arms the alarm for the new earliest key, if any timers remain.
			scheduleAlarm();
		}
	}

	public boolean hasTimer(final PlatformService timer) {
		return findTimer(timer) != null;
	}

	/**
	 * When no Debugger instance exists yet, these log helpers fall back to android.util.Log under
	 * AndroidLogObserver.TAG, with ctx prefixed to the text.
	 */
	public static void logError(final String ctx, final String str) {
		if (Debugger.getInstance() != null) {
			Debugger.e(ctx, str);
		} else {
			Log.e(AndroidLogObserver.TAG, ctx + " " + str);
		}
	}

	public static void logInfo(final String ctx, final String str) {
		if (Debugger.getInstance() != null) {
			Debugger.i(ctx, str);
		} else {
			Log.i(AndroidLogObserver.TAG, ctx + " " + str);
		}
	}

	public static boolean isUserUnlocked2(final Context context) {
		final UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
		return um.isUserUnlocked();
	}

	public static void logWarning(final String ctx, final String str) {
		if (Debugger.getInstance() != null) {
			Debugger.w(ctx, str);
		} else {
			Log.e(AndroidLogObserver.TAG, ctx + " " + str);
		}
	}

	/**
	 * Callers hold the timers monitor. The alarm targets the absolute earliest key, and timeout is
	 * only logged. From API 31, without exact-alarm permission, no alarm is set, so only the
	 * executor futures fire timers.
	 */
	public void scheduleAlarm() {
		if (!timers.isEmpty()) {
			final long firstTimerId = (Long) timers.firstKey();
			final long timeout = firstTimerId - System.currentTimeMillis();
			Debugger.v("RU", "SETTING ALARM TIMEOUT FOR: " + timers.firstKey() + " in "
					+ timeout + " ms");
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && !alarmManager.canScheduleExactAlarms()) {
				Debugger.w("RU", "Fail: SETTING ALARM TIMEOUT FOR: " + timers.firstKey() + " in "
						+ timeout + " ms");
			} else {
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, (Long) timers.firstKey(), alarmIntent);
			}
		}
	}

	/**
	 * Rescheduling a known timer reuses its ExpiryTimer. The old future and map key are dropped
	 * and timerId moves to the new expiry, so each timer is pending at most once.
	 */
	public void scheduleTimer(final PlatformService task, final long timeout) {
		synchronized (timers) {
			ExpiryTimer et = findTimer(task);
			long expiresAt = System.currentTimeMillis() + timeout;

			if (et == null) {
				et = new ExpiryTimer(expiresAt, this, task);
			} else {
				final Object futureObject = scheduledFutures.get(et);
				final Future f = (Future) futureObject;
				if (f != null) {
					f.cancel(false);
					scheduledFutures.remove(et);
				}
				timers.remove(et.timerId);
				et.timerId = expiresAt;
			}

			Debugger.v("RU", "Setting timer " + task + " for " + timeout
					+ ", expiresAt: " + expiresAt);

			if ("SampleTimer".equals(task.toString())) {
				Debugger.i("RU", "Acquire wake lock");
				if (wakeLock == null) {
					wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
							AndroidLogObserver.TAG.concat(":TimerWakeLock"));
				}
				if (!wakeLock.isHeld()) {
					// The wake lock times out after ten minutes even if the timer is never
					// cancelled or expired.
					wakeLock.acquire(10 * DateUtils.MINUTE_IN_MILLIS);
				}
			}

			final Future f = executor.schedule(et, timeout, TimeUnit.MILLISECONDS);
			scheduledFutures.put(et, f);

			// prevent TreeMap collisions
			final TreeMap timers = this.timers;
			// put returns the entry it displaced, and that older timer is moved one ms earlier and
			// reinserted until a free key is found. Example: with A at 5000, scheduling B for 5000
			// gives B the key 5000 and moves A to 4999.
			while ((et = (ExpiryTimer) timers.put(expiresAt, et)) != null) {
				Debugger.w("RU", "bumping timer " + et.timer + " down one");
				--expiresAt;
				et.timerId = expiresAt;
			}
		}
		// Runs after the monitor is released; it drains any timer already past and re-arms the
		// alarm.
		handleExpiredTimers();
	}

	public void stopAllTimers() {
		Debugger.i("RU", "stopAllTimers");
		synchronized (timers) {
			// Removing through the iterator lets the futures map be emptied while it is being
			// traversed.
			for (final Iterator i = scheduledFutures.keySet().iterator(); i.hasNext();) {
				final ExpiryTimer et = (ExpiryTimer) i.next();
				final Future f = (Future) scheduledFutures.get(et);
				if (f != null) {
					f.cancel(false);
				}
				i.remove();
			}
			timers.clear();
			alarmManager.cancel(alarmIntent);
			Debugger.i("RU", "Disable wake lock");
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
	}

	/** Whether the timer is scheduled (the name the channel list and registration callers use). */
	public boolean isScheduled(final PlatformService timer) {
		return hasTimer(timer);
	}
}
