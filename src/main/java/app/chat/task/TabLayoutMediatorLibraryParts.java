/*
 * Library code that R8 merged into TabLayoutMediator, moved here out of the app class:
 * androidx.profileinstaller's profile writer (its asset constructor picks the baseline-profile
 * version by API level, opens the profile asset and reports results to the callback on the
 * executor). Nothing in the app constructs it; the file is left out of the build.
 */
package app.chat.task;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

final class TabLayoutMediatorLibraryParts {
    public final Object tabLayout;
    public final Object viewPager;
    public final Object tabData;
    public boolean attached;
    public Object tabSelectedListener;
    public Object pageChangeCallback;

    public FileInputStream openAssetStream(AssetManager assetManager, String str2) throws IOException {
        FileInputStream createInputStream = null;
        try {
            AssetFileDescriptor  assetFileDescriptorOpenFd = assetManager.openFd(str2);
            createInputStream = assetFileDescriptorOpenFd.createInputStream();
        } catch (FileNotFoundException exception) {
            String message = exception.getMessage();
            // openFd fails on compressed assets. That case is reported to the callback, and null
            // is still returned.
            if (message != null && message.contains("compressed")) {
                ((ServiceCallback) this.viewPager).onCompressedAssetError();
            }
        }
        return createInputStream;
    }

    public void dispatchCallback(int code, Serializable asset) {
        // Only valid on a mediator built with the asset constructor, where the first field is an
        // Executor.
        DispatchRunnable dispatchRunnable = new DispatchRunnable(this, code, (Serializable) asset);
        ((Executor)this.tabLayout).execute(dispatchRunnable);
    }

    public TabLayoutMediatorLibraryParts(AssetManager assetManager, Executor service,
                             ServiceCallback callback, String assetName, File filesDir) {
        this.attached = false;

        this.tabLayout = service;
        this.viewPager = callback;
        this.tabSelectedListener = assetName;
        this.pageChangeCallback = filesDir;

        // Get API level
        int sdkInt = Build.VERSION.SDK_INT;

        byte[] keyO = null;

        // SDK 29–30 and 31–34 get different key arrays. Any other level leaves the key array null.
        if (sdkInt <= 34) {
            switch (sdkInt) {
                case 29:
                case 30:
                    keyO = KeyMaterial.LEGACY_KEYS;
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                    keyO = KeyMaterial.MODERN_KEYS;
                    break;
            }
        }

        this.tabData = keyO;
    }
}
