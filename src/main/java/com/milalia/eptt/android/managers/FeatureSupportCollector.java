/*
 * Collects ESChatEvents and reacts only to FeatureSupportedEvent. Feature id 0 becomes MESSAGING,
 * supported when the session is ready, and id 1 becomes MAP, supported when the user can transmit;
 * any other id gives no feature and only a log line. For a known feature it marks the feature as
 * reported in the ViewPagerManager's FeatureCheck and refreshes the fragments. For MESSAGING it
 * then starts message collection or closes the message actors; for MAP it launches a support-check
 * coroutine. All of this goes through the EschatStateHolder's scope and state.
 */
package com.milalia.eptt.android.managers;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.jcommon.Debugger;

import app.core.CommonUseCase;

import app.events2.FeatureSupportedEvent;

import ui.menu.FeatureCheck;
import ui.menu.EschatStateHolder;
import ui.menu.MessageManager;

import app.messaging.model.CloseMessageActors;

public final class FeatureSupportCollector implements kotlinx.coroutines.flow.FlowCollector {

    /**
     * Supplies the common use case, ViewPagerManager, message icon manager, state flow and
     * coroutine scope used below.
     */
    public final EschatStateHolder featureState;

    public FeatureSupportCollector(EschatStateHolder featureManagerListener) {
        this.featureState = featureManagerListener;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        ESChatEvent eSChatEvent = (ESChatEvent) value;
        if (eSChatEvent instanceof FeatureSupportedEvent) {
            int featureId = ((FeatureSupportedEvent) eSChatEvent).feature;
            EschatStateHolder listener = this.featureState;
            listener.getClass();
            Debugger.i("FML", "featureSupported : feature support for " + featureId);
            CommonUseCase commonUseCase = listener.cuc;
            boolean supported;
            // Any id other than 0 or 1 leaves supported false and feature null, so none of the
            // branches below act.
            if (featureId != 0) {
                supported = featureId != 1 ? false : commonUseCase.canTransmit();
            } else {
                supported = commonUseCase.isSessionReady();
            }
            Feature feature;
            if (featureId != 0) {
                feature = featureId != 1 ? null : Feature.MAP;
            } else {
                feature = Feature.MESSAGING;
            }
            ViewPagerManager viewPagerManager = listener.fragmentManager;
            if (viewPagerManager != null) {
                if (feature == Feature.MESSAGING || feature == Feature.MAP) {
                    Intrinsics.checkNotNullParameter(feature, "featureKey");
                    Debugger.v("VPM", "featuresSupported : feature key " + feature + "  value is = " + supported);
                    FeatureCheck state;
                    // The flags record that a feature was reported, not whether it is supported:
                    // they become true even when supported is false. A FeatureCheck is replaced
                    // only if its flag was still false.
                    if (feature == Feature.MESSAGING && !(state = viewPagerManager.state).messFeature) {
                        viewPagerManager.state = new FeatureCheck(true, state.mapFeature);
                    } else if (feature == Feature.MAP) {
                        FeatureCheck mapState = viewPagerManager.state;
                        if (!mapState.mapFeature) {
                            viewPagerManager.state = new FeatureCheck(mapState.messFeature, true);
                        }
                    }
                    FeatureCheck currentState = viewPagerManager.state;
                    boolean mapFeatureCheck = currentState.mapFeature;
                    boolean messFeatureCheck = currentState.messFeature;
                    // One flag was just set or was already true, so this refresh runs for every
                    // MESSAGING or MAP event.
                    if (mapFeatureCheck || messFeatureCheck) {
                        Debugger.v("VPM", "featuresSupported mapFeatureCheck=" + mapFeatureCheck + " messFeatureCheck=" + messFeatureCheck);
                        viewPagerManager.refreshFragmentStates(false);
                    }
                    // The map fragment is dropped when the ViewPagerManager's own user config
                    // cannot transmit, independent of the supported value computed above.
                    if (feature == Feature.MAP && !viewPagerManager.userConfig.canTransmit()) {
                        Debugger.v("VPM", "featuresSupported null map fragment");
                        viewPagerManager.mapFragmentHolder.set(null);
                    }
                }
                // Runs for MAP whether or not it is supported.
                if (feature == Feature.MAP) {
                    kotlinx.coroutines.BuildersKt.launch(listener, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FeatureManagerListenerDoFeatureSupportCheck11(listener));
                }
                if (feature == Feature.MESSAGING && supported) {
                    MessageManager messageIconManager = listener.messageIconManager;
                    messageIconManager.getClass();
                    // A non-null messageSession means collection is already running, so repeated
                    // MESSAGING events start it only once.
                    if (messageIconManager.messageSession == null) {
                        messageIconManager.messageSession = kotlinx.coroutines.BuildersKt.launch(listener, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NewMessageIconManagerCollect1(messageIconManager));
                    }
                } else if (feature == Feature.MESSAGING && !supported) {
                    // When messaging is unsupported, CloseMessageActors(true) is published on the
                    // holder's state flow instead.
                    CloseMessageActors closeMessageActors = new CloseMessageActors(true);
                    listener.stateFlow.setValue(closeMessageActors);
                }
            } else {
                Debugger.w("FML", "featureSupported : feature listener not registered");
            }
        }
        // Never suspends and returns Unit for every event.
        return kotlin.Unit.INSTANCE;
    }
}
