/*
 * Library code that R8 merged into DispatchTask as further kinds, moved here out of the app
 * class: ACRA's legacy sender service job (kind 0), emoji2's font-request metadata loader start
 * (kind 5) and androidx.fragment's special-effects transition end (the default kind). Nothing in
 * the app constructs these kinds (the libraries post their own tasks); the file is left out of the
 * build.
 */
package app.feedback;

import adapter.Task;
import android.support.v4.media.session.s_2;
import android.view.View;
import android.view.ViewGroup;
import fontloading.FontMetadataLoader;
import fontloading.LoaderCallback;
import fontloading.MetadataLoader;
import java.util.concurrent.ThreadPoolExecutor;
import org.acra.config.CoreConfiguration;
import org.acra.sender.LegacySenderService;
import startup.StartupListener;
import transitions.EffectController;
import transitions.TransitionEffect;
import android.content.Intent;
import android.os.Bundle;

/**
 * A Runnable whose kind picks one of three bodies; owner, firstArg and secondArg are cast to the
 * types that kind's case expects, so arguments of other types make run throw ClassCastException.
 */
final class DispatchTaskLibraryParts implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The kind comes last here, although it is the first field.
     */
    DispatchTaskLibraryParts(Object owner, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        // Kinds 0 and 5 have their own cases; every other value, not only one reserved kind, runs
        // the default transition-end body.
        switch (this.kind) {
            case 0:
                int legacyValue = LegacySenderService.a;
                LegacySenderService legacySenderService = (LegacySenderService) this.owner;
                CoreConfiguration config = (CoreConfiguration) this.firstArg;
                Intent intent = (Intent) this.secondArg;
                s_2 mailSender = new s_2(legacySenderService, config, 8);
                // Intent extras can be null, so an empty Bundle is passed instead and the sender
                // never gets null.
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    extras = new Bundle();
                }
                mailSender.B(extras);
                // The service stops itself once the send call returns; if that call throws,
                // stopSelf is not reached.
                legacySenderService.stopSelf();
                return;
            case 5:
                Task challengeTask = (Task) this.owner;
                androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback taskCompletionHandle = (androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback) this.firstArg;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.secondArg;
                // getClass() is used only for its side effect: it throws NullPointerException when
                // owner is null, before any loading starts.
                challengeTask.getClass();
                try {
                    StartupListener emojiConfig = com.bumptech.glide.c_2.i(challengeTask.appContext);
                    // A null configuration means no font provider was found; this exception is
                    // caught below like any other failure.
                    if (emojiConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader loader = (FontMetadataLoader) (MetadataLoader) emojiConfig.loader;
                    // The executor is stored under loader.lock before load is called.
                    synchronized (loader.lock) {
                        loader.executor = executor;
                    }
                    ((MetadataLoader) emojiConfig.loader).load(new LoaderCallback(taskCompletionHandle, executor));

                } catch (Throwable error) {
                    // Any failure, including the missing-provider case, is reported to the
                    // callback and the executor is shut down so it accepts no further tasks.
                    taskCompletionHandle.onFailed(error);
                    executor.shutdown();
                }
                return;
            default:
                ViewGroup container = (ViewGroup) this.owner;
                TransitionEffect effect = (TransitionEffect) this.secondArg;
                // The view in firstArg is removed from the container's transition tracking first,
                // and only then is the effect's controller told that the effect is complete.
                container.endViewTransition((View) this.firstArg);
                ((EffectController) effect.effectInfo.controller).complete(effect);
        }
    }
}
