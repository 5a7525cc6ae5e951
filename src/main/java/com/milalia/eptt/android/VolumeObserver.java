/*
 * Watches settings content URIs and, when one of a fixed set of volume paths changes, launches a
 * stream-change notification on the default dispatcher. The UiTunables owner is only read for
 * logging. Like any ContentObserver, it receives nothing until registered with a ContentResolver,
 * and the handler passed in decides which thread runs onChange.
 */
package com.milalia.eptt.android;

import kotlin.coroutines.CoroutineContext;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import app.tunables.UiTunables;

public final class VolumeObserver extends ContentObserver implements CoroutineScope {
    public final UiTunables owner;

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Launched work runs on Dispatchers.Default, off the handler thread that delivers
        // onChange.
        return Dispatchers.getDefault();
    }

    public VolumeObserver(UiTunables owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        // Changes caused by this observer's own notifications are not delivered.
        return false;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // With no uri or path there is nothing to match, so it returns before logging.
        if (uri == null || uri.getPath() == null) {
            return;
        }

        Debugger.i("ECO", "onChange " + uri.getPath() + " " + owner.volumeState);
        String path = uri.getPath();
        if (path != null) {
            // Only exact path matches count, and all other setting changes are ignored. Every
            // listed path launches the same notification with the same fixed argument, so which
            // volume changed is not passed on.
            switch (path) {
                case "/system/volume_bluetooth_sco_bt_sco_hs":
                case "/system/volume_bluetooth_sco_bt_sco":
                case "/system/volume_bluetooth_sco_bt_a2dp":
                case "/system/volume_music_usb_headset":
                case "/system/volume_music_speaker":
                case "/system/volume_music_headset":
                case "/system/volume_voice_speaker":
                case "/system/volume_voice_earpiece":
                case "/system/volume_voice_bt_sco":
                    kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ESChatContentObserver$notifyStreamChange$1(2, null));
            }
        }
    }
}
