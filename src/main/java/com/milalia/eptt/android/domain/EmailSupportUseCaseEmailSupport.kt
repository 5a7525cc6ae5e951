/*
 * Builds and sends a support email only when the service is bound and a chat manager exists;
 * otherwise nothing happens. The header comes from the debug report builder, with the tag
 * appended. The body holds the device input flags, then map state, then permission state, then the
 * optional message. Each section is a list of string rows, and each row is joined with ": " into
 * one line.
 */
package com.milalia.eptt.android.domain

import app.injection.ServiceBinder
import com.milalia.eptt.android.googlemap.domain.MapContextEnum
import com.milalia.eptt.android.permissions.PermissionStateEnum
import com.milalia.eptt.android.permissions.PermissionCheckKt.getPermissionScope

internal suspend fun EmailSupportUseCase.emailSupportBlock(tag: String, message: String?, sendLogs: Boolean) {
	// The bound flag and every link of the service chain must be present, or the email is skipped
	// without any error.
	if (ServiceBinder.bound) {
		ServiceBinder.service?.service?.chatManager?.let { mgr ->
			val reportHeader = mgr.debugReportBuilder.buildEmailBody(sendLogs) + tag
			var extraContent = ""

			extraContent += "hasTouchScreen: ${uiTunables.platformTunables.hasTouchScreen}" + "\n"
			extraContent += "hasDpad: ${uiTunables.isDpad}" + "\n\n"

			// -------- map ------------------
			extraContent += ArrayList<ArrayList<String>>().apply {
				// The first row describes the current map, and each MapContextEnum then adds its
				// own rows; for example, the row ["map", "context=..."] becomes the line "map:
				// context=...".
				add(
					arrayListOf(
						"map",
						"context=${mapSupportUseCase.mapUseCase.currentContext}, selfId=${mapSupportUseCase.mapUseCase.localUserId}, " +
							"listener=${mapSupportUseCase.mapUseCase.mapView}"
					)
				)
				MapContextEnum.values().forEach { mapContextEnum ->
					addAll(mapContextEnum.getDebugInfo())
				}
			}.fold("") { acc, line -> acc + line.joinToString(": ") + "\n" } + "\n\n"

			// -------- permission ------------------
			extraContent += ArrayList<ArrayList<String>>().apply {
				add(arrayListOf("PermissionManager", ""))
				add(
					arrayListOf(
						"requestingScreenTag",
						permissionQueueUseCase.lastRequest.toString()
					)
				)
				// Queue entries sit between the state summary and the trailing flags, one row per
				// entry keyed by its permission id.
				addAll(
					arrayListOf(
						arrayListOf("PermissionState", ""),
						arrayListOf("state", PermissionStateEnum.state.toString()),
						arrayListOf("queueSize", PermissionStateEnum.queue.size.toString())
					) +
						PermissionStateEnum.queue.map {
							arrayListOf(
								it.data.permissionId.toString(),
								it.toString()
							)
						} +
						arrayListOf(
							arrayListOf(
								"permScope",
								getPermissionScope().toString()
							),
							arrayListOf(
								"requestCounter",
								PermissionStateEnum.requestCounter.toString()
							),
							arrayListOf("stopping", PermissionStateEnum.stopping.toString()),
							arrayListOf("stopped", PermissionStateEnum.stopped.toString()),
							arrayListOf(
								"connectedToServer",
								PermissionStateEnum.connectedToServer.toString()
							),
							arrayListOf(
								"uiCoroutineScope",
								PermissionStateEnum.uiScope.toString()
							),
							arrayListOf(
								"subscriptionCount",
								PermissionStateEnum._listenerEventFlow.subscriptionCount.value.toString()
							)
						)
				)
			}.fold("") { acc, line -> acc + line.joinToString(": ") + "\n" }

			// A null message appends nothing, so the body then ends with the permission section.
			mgr.debugReportBuilder.sendSupportEmail(reportHeader, extraContent + (message ?: ""))
		}
	}
}
