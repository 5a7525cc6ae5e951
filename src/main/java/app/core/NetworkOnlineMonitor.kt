/*
 * Tracks whether the app is online and publishes the result as an OnlineState in onlineStateFlow.
 * The network callback recomputes networkAvailable from the active network's transports.
 * checkOnlineState then passes that value to the bound service's network monitor, whose answer
 * picks ONLINE or OFFLINE. Construction publishes a first state computed with false. Call network
 * errors are published separately on networkErrors.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.events.FlowFactory
import app.injection.ServiceBinder
import com.milalia.eptt.android.domain.OnlineState
import com.milalia.eptt.jcommon.Debugger

class NetworkOnlineMonitor(context: Context) {
	var networkAvailable = false
	val connectivityManager =
		context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
	val onlineStateFlow =
		FlowFactory.createStateFlow<OnlineState>(OnlineState.DEFAULT)
	var callbackRegistered = false
	val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
		override fun onAvailable(network: Network) {
			// This checks the active network rather than the one passed in, so a network that
			// arrives while another stays the default is judged by the default.
			networkAvailable = hasActiveTransport()
			val onlineState =
				if (checkOnlineState(networkAvailable)) OnlineState.ONLINE
				else OnlineState.OFFLINE
			setNetworkOnLineState(onlineState)
		}

		override fun onLost(network: Network) {
			// After a loss the service monitor is told false, and ONLINE results only if it still
			// reports connected.
			networkAvailable = false
			val onlineState =
				if (checkOnlineState(false)) OnlineState.ONLINE
				else OnlineState.OFFLINE
			setNetworkOnLineState(onlineState)
		}
	}

	init {
		Debugger.i("NWUSC", "init in setNetworkOnLineState")
		// Set Initial State
		setNetworkOnLineState(if (checkOnlineState(false)) OnlineState.ONLINE
		else OnlineState.OFFLINE)
	}

	/** A terminal-data event reports the daisy chain on (option DAISYCHAIN_STATE, value not 0). */
	fun isDaisyChainActive(event: com.milalia.eptt.android.StateChangedTerminalDataEvent): Boolean =
		event.option == com.milalia.eptt.android.DAISYCHAIN_STATE && event.value != 0

	/**
	 * Network errors reported for a call (error code, call id); PttActivity2 collects them and
	 * shows the offline snack bar while offline.
	 */
	val networkErrors = kotlinx.coroutines.flow.MutableSharedFlow<Pair<Int, Int>>(extraBufferCapacity = 8)

	fun reportNetworkError(error: Int, callId: Int) {
		Debugger.i("NWUSC", "reportNetworkError error=$error callId=$callId")
		// Replay is 0, so with no collector the pair is lost. Once 8 pairs wait on a slow
		// collector, tryEmit returns false and drops the pair.
		networkErrors.tryEmit(Pair(error, callId))
	}

	fun hasActiveTransport(): Boolean {
		val activeNetwork = connectivityManager.activeNetwork ?: return false
		val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
			?: return false

		// For example, an active network with only Wi-Fi gives true, while no active network or no
		// capabilities gives false.
		return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
				|| capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
				|| capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
				|| capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
	}

	fun setNetworkOnLineState(onlineState: OnlineState) {
		Debugger.i("NWUSC", "setNetworkOnLineState onlineState=$onlineState")
		onlineStateFlow.value = onlineState
	}

	companion object {
		@JvmStatic
		fun checkOnlineState(networkAvailable: Boolean): Boolean {
			// Each missing link (service unbound, no service, no chat manager, no network monitor)
			// gives false, and the caller then picks OFFLINE.
			if (ServiceBinder.bound) {
				val service = ServiceBinder.service
				if (service != null) {
					val chatManager = service.service.chatManager
					if (chatManager != null) {
						return chatManager.core.networkMonitor
							?.updateConnectedState(networkAvailable) == true
					}
				}
			}
			return false
		}
	}
}
