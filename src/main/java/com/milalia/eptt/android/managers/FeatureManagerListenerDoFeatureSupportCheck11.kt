package com.milalia.eptt.android.managers

import kotlinx.coroutines.CoroutineScope
import ui.menu.EschatStateHolder

internal class FeatureManagerListenerDoFeatureSupportCheck11(
    val self: EschatStateHolder
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(p0: CoroutineScope) {

        // Always reports Feature.MAP, whatever the support check; no other feature is emitted
        // here.
        self.events.emit(Feature.MAP)

    }

}
