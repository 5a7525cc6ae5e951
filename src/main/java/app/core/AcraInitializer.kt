/*
 * Starts ACRA crash reporting once the device user is unlocked, and installs the reporter in
 * ErrorReporterHolder. initializeAcra fills a CoreConfigurationBuilder, then passes its values and
 * its never-set mask to CoreConfiguration's default-arguments constructor through reflection.
 * defaultsMaskOf reads that mask from a private field. A reporter already held as
 * ErrorReporterImpl is unregistered and swapped for a proxy backed by ErrorReporterHandler. When
 * the holder was not ready on entry, a new ErrorReporterImpl is created, stored and registered as
 * a listener on the configured preferences.
 */
package app.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import java.lang.reflect.Constructor
import java.lang.reflect.Proxy
import kotlin.jvm.internal.DefaultConstructorMarker
import util.Utils
import org.acra.ErrorReporter
import org.acra.config.CoreConfiguration
import org.acra.data.StringFormat
import org.acra.file.Directory
import org.acra.plugins.PluginLoader
import org.acra.config.CoreConfigurationBuilder
import org.acra.reporter.ErrorReporterImpl
import reporting.ErrorReporterHolder
import streams.AudioLog
import streams.ErrorReporterHandler
import app.data.messages.TimerManager.logInfo
import app.data.messages.TimerManager.isUserUnlocked2

class AcraInitializer(context: Context) {
	val context: Context

	init {
		this.context = context
	}

	fun initializeAcra(calledBy: String?) {
		logInfo("AIUSC", "initializeAcra calledBy=$calledBy")
		// Before the user unlocks, the call only logs, and nothing is set up until a call made
		// after unlock.
		if (isUserUnlocked2(this.context)) {
			// The passed context must be the Application itself; any other Context makes this cast
			// throw ClassCastException.
			val application = context as Application
			val configBuilder = CoreConfigurationBuilder()
			val reportFormat = StringFormat.KEY_VALUE_LIST
			configBuilder.reportFormat = reportFormat

			// Builds the configuration through CoreConfiguration's constructor that applies defaults for unset values
			val booleanType = java.lang.Boolean.TYPE
			val intType = java.lang.Integer.TYPE
			// The parameter order must match the constructor exactly. The int before
			// DefaultConstructorMarker is the defaults mask, and the marker argument is passed as
			// null.
			val constructor: Constructor<CoreConfiguration> = CoreConfiguration::class.java.getConstructor(
				String::class.java,
				booleanType,
				List::class.java,
				intType,
				List::class.java,
				List::class.java,
				booleanType,
				booleanType,
				List::class.java,
				booleanType,
				booleanType,
				booleanType,
				List::class.java,
				List::class.java,
				Class::class.java,
				String::class.java,
				intType,
				Directory::class.java,
				Class::class.java,
				booleanType,
				List::class.java,
				Class::class.java,
				String::class.java,
				String::class.java,
				StringFormat::class.java,
				booleanType,
				PluginLoader::class.java,
				List::class.java,
				intType,
				DefaultConstructorMarker::class.java
			)
			// Nullable primitive values fall back to false or 0 because reflection rejects null
			// for a primitive parameter. The mask still makes the constructor replace unset values
			// with its own defaults.
			val configuration: CoreConfiguration = constructor.newInstance(
				configBuilder.sharedPreferencesName,
				configBuilder.includeDropBoxSystemTags ?: false,
				configBuilder.additionalDropBoxTags,
				configBuilder.dropboxCollectionMinutes ?: 0,
				configBuilder.logcatArguments,
				configBuilder.reportContent,
				configBuilder.deleteUnapprovedReportsOnApplicationStart ?: false,
				configBuilder.alsoReportToAndroidFramework ?: false,
				configBuilder.additionalSharedPreferences,
				configBuilder.logcatFilterByPid ?: false,
				configBuilder.logcatReadNonBlocking ?: false,
				configBuilder.sendReportsInDevMode ?: false,
				configBuilder.excludeMatchingSharedPreferencesKeys,
				configBuilder.excludeMatchingSettingsKeys,
				configBuilder.buildConfigClass,
				configBuilder.applicationLogFile,
				configBuilder.applicationLogFileLines ?: 0,
				configBuilder.applicationLogFileDir,
				configBuilder.retryPolicyClass,
				configBuilder.stopServicesOnCrash ?: false,
				configBuilder.attachmentUris,
				configBuilder.attachmentUriProvider,
				configBuilder.reportSendSuccessToast,
				configBuilder.reportSendFailureToast,
				configBuilder.reportFormat,
				configBuilder.parallel ?: false,
				configBuilder.pluginLoader,
				configBuilder.pluginConfigurations,
				defaultsMaskOf(configBuilder),
				null
			)

			// This is read before the swap below, so the later check reflects the holder's state
			// on entry.
			val acraHasBeenStarted: Boolean = ErrorReporterHolder.isReady
			// On a repeated initialization, the existing reporter gives back the default uncaught
			// exception handler, and later calls through the holder go to ErrorReporterHandler.
			if (ErrorReporterHolder.reporter is ErrorReporterImpl) {
				Utils.logWarn("ACRA#init called more than once. This might have unexpected side effects. Doing this outside of tests is discouraged.")
				// restore default UncaughtExceptionHandler
				(ErrorReporterHolder.reporter as ErrorReporterImpl).unregister()

				val invocationHandler = ErrorReporterHandler()
				ErrorReporterHolder.reporter = Proxy.newProxyInstance(
					AudioLog::class.java.classLoader,
					arrayOf<Class<*>>(ErrorReporter::class.java),
					invocationHandler
				) as ErrorReporter
			}


			val prefsName = configuration.sharedPreferencesName
			// A named file is used when the configuration has one, otherwise the app's default
			// preferences; mode 0 is private.
			val settings: SharedPreferences =
				if (prefsName != null) application.getSharedPreferences(prefsName, 0)
				else PreferenceManager.getDefaultSharedPreferences(application)
			if (!acraHasBeenStarted) {
				var enabled = true
				try {
					// A stored acra.enable wins; otherwise enabled is the inverse of acra.disable.
					// For example, if only acra.disable=true is stored, enabled is false. If a
					// stored value is not a boolean, getBoolean throws and enabled stays true.
					enabled = settings.getBoolean(
						"acra.enable", !settings.getBoolean("acra.disable", false)
					)
				} catch (ignore: Exception) {
				}

				Utils.logInfo("ACRA is " + (if (enabled) "enabled" else "disabled") + " for " + application.packageName + ", initializing...")
				val reporter = ErrorReporterImpl(application, configuration, enabled, true, true)
				ErrorReporterHolder.reporter = reporter
				// The reporter is registered so that later changes to these preferences reach it.
				settings.registerOnSharedPreferenceChangeListener(reporter)
			}
			logInfo("AIUSC", "acraInitialized true -> true")
		} else {
			logInfo("AIUSC", "initializeAcra userNotUnlockedYet failed to init acra")
		}
	}
}

/**
 * The builder's record of which values were never set (one bit per constructor parameter, in
 * order); CoreConfiguration's constructor gives those parameters their defaults.
 */
private fun defaultsMaskOf(builder: CoreConfigurationBuilder): Int =
	CoreConfigurationBuilder::class.java.getDeclaredField("_defaultsBitField0").run {
		// Access is forced because the field is private. getDeclaredField throws
		// NoSuchFieldException when the builder has no such field.
		isAccessible = true
		getInt(builder)
	}
