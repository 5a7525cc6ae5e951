/*
 * Turns platform voice and socket callbacks into tasks posted on the owning session's queue, so
 * each callback's work runs later as a queued task instead of inside the callback. Each callback
 * builds one task that carries the session and, where needed, its transport or the callback's
 * data. The kind given at construction matters only in onStop.
 */
package app.datapath;

import app.callmanager.SocketEventTask;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.platform.SupportContext;
import com.milalia.eptt.core.platform.VoiceObserver;
import com.milalia.eptt.core.platform.VoiceBlob;
import app.listcontrol.DbErrorTask;
import app.listcontrol.ServiceEventTask;

public final class RecordingListener implements SupportContext, VoiceObserver {
    /**
     * Selects what onStop posts: 0 posts a service event, any other value posts a flush action.
     */
    public final int kind;
    public final VoiceStreamSession owner;

    public RecordingListener(VoiceStreamSession voiceStreamSession, int kind) {
        this.kind = kind;
        this.owner = voiceStreamSession;
    }

    @Override
    public final void onMessage(String message) {
        VoiceStreamSession voiceStreamSession = this.owner;
        voiceStreamSession.queue.post(new SocketEventTask(2, message, voiceStreamSession, voiceStreamSession.transport));
    }

    @Override
    public final void recordStopped() {
        VoiceStreamSession voiceStreamSession = this.owner;
        // Mode 0 is the action that moves the session from state 1 to 2 or from 3 to 4.
        voiceStreamSession.queue.post(new RecordStateAction(voiceStreamSession, 0));
    }

    @Override
    public final void onPacket(Packet packet) {
        VoiceStreamSession voiceStreamSession = this.owner;
        voiceStreamSession.queue.post(new SocketEventTask(voiceStreamSession, voiceStreamSession.transport, packet, 1));
    }

    @Override
    public final void notifyEvent(int code, String message) {
        VoiceStreamSession voiceStreamSession = this.owner;
        // The code and message pass to the task unchanged, together with the constant 1.
        voiceStreamSession.queue.post(new DbErrorTask(voiceStreamSession, code, message, 1));
    }

    @Override
    public final void onVoiceBlob(VoiceBlob voiceBlob) {
        VoiceStreamSession voiceStreamSession = this.owner;
        voiceStreamSession.queue.post(new ServiceEventTask(voiceStreamSession, 3, voiceBlob));
    }

    @Override
    public final void onSamples(short[] samples) {
        VoiceStreamSession voiceStreamSession = this.owner;
        voiceStreamSession.queue.post(new ServiceEventTask(voiceStreamSession, 4, samples));
    }

    @Override
    public final void onStop() {
        // A listener built with kind 0 reports the stop as service event 5 with the transport. Any
        // other kind posts mode 1, which flushes data if the session is in state 3 or 4.
        switch (this.kind) {
            case 0:
                VoiceStreamSession voiceStreamSession = this.owner;
                voiceStreamSession.queue.post(new ServiceEventTask(voiceStreamSession, 5, voiceStreamSession.transport));
                return;
            default:
                VoiceStreamSession voiceStreamSession2 = this.owner;
                voiceStreamSession2.queue.post(new RecordStateAction(voiceStreamSession2, 1));
                return;
        }
    }
}
