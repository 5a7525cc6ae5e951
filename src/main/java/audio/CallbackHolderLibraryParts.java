/*
 * The support library's MediaControllerCompat.Callback internals R8 merged into CallbackHolder, moved here
 * unchanged: its MessageHandler (handler), ExtraCallback (callbackRef), StubCompat binder (stub), postToHandler
 * (postMessage) and binderDied. CallbackHolder now extends the public MediaControllerCompat.Callback, which
 * does all of this itself; the file is left out of the build.
 */
package audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.media.session.e_2;
import android.support.v4.media.session.f_2;
import android.support.v4.media.session.g;

final class CallbackHolderLibraryParts {

    /** CallbackHolder as R8 emitted it. */
    public final class CallbackHolder implements IBinder.DeathRecipient {
        public f_2 handler;
        public g callbackRef;
        public final MediaSessionHolder owner;
        public final e_2 stub;

        public CallbackHolder(MediaSessionHolder owner) {
            this.owner = owner;
            this.stub = new e_2(this);
        }

        /**
         * Does nothing until the handler is set.
         */
        public final void postMessage(int what, Object obj, Bundle bundle) {
            Handler handler = this.handler;
            if (handler != null) {
                Message obtainMessage = handler.obtainMessage(what, obj);
                obtainMessage.setData(bundle);
                obtainMessage.sendToTarget();
            }
        }

        @Override // android.os.IBinder.DeathRecipient
        public final void binderDied() {
            // Posted rather than handled inline so the death notice is processed on the handler's
            // looper, not the binder thread.
            postMessage(8, null, null);
        }
    }
}
