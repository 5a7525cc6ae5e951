/*
 * Presents audio output paths. The view model is its own coroutine scope on the Default dispatcher
 * under a SupervisorJob. At construction it registers itself in the audio-path use case's listener
 * list and launches a tracked collector plus a second coroutine; onCleared undoes the registration
 * and cancels the tracked job. getActivePathIconRes picks the icon for the path in use, and
 * updateActivePaths rewrites the use case's path groups from a new list and asks it to store them.
 */
package com.milalia.eptt.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.milalia.eptt.android.common.AudioDevice;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.Job;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import com.milalia.eptt.android.domain.audiopath.AudioPathUseCase;

import app.callwidget.AudioPaths;

import v4.AudioDeviceItem;
import v4.AudioPathGroup;

import listeners.ListenerList;

public final class AudioPathViewModel extends ViewModel implements kotlinx.coroutines.CoroutineScope {

    public final AudioPathUseCase audioPathUseCase;
    public final MutableLiveData<AudioPaths> activePathLive;
    public Job collectJob;
    public final MutableLiveData pathStateLive;
    public final kotlin.coroutines.CoroutineContext scopeContext;

    public AudioPathViewModel(AudioPathUseCase audioPathUseCase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(audioPathUseCase, "audioPathUseCase");
        this.audioPathUseCase = audioPathUseCase;
        this.activePathLive = new MutableLiveData();
        this.pathStateLive = new MutableLiveData();
        // The SupervisorJob keeps one failed child coroutine from cancelling the others in this
        // scope.
        this.scopeContext = kotlinx.coroutines.Dispatchers.getDefault().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
        Debugger.i("APVM", "init " + hashCode());
        Debugger.i("APVM", "onStarted: " + this);
        // Registration and the tracked launch happen together, so onCleared, which only acts when
        // collectJob is set, reverses both.
        if (this.collectJob == null) {
            ListenerList listenerList = audioPathUseCase.listeners;
            Debugger.i("APUC", "addListener: size=" + listenerList.items.size() + " l=" + this + " " + audioPathUseCase);
            listenerList.add(this);
            this.collectJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AudioPathViewModel$onStarted$1(this, null));
        }
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AudioPathViewModel$onStarted$2(this, null));
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // Returns the context built once in the constructor, so every launch on this scope shares
        // the same SupervisorJob.
        return this.scopeContext;
    }

    @Override
    public final void onCleared() {
        Debugger.i("APVM", "onCleared: " + this);
        Job job = this.collectJob;
        if (job != null) {
            AudioPathUseCase audioPathUseCase = this.audioPathUseCase;
            ListenerList listenerList = audioPathUseCase.listeners;
            Debugger.i("APUC", "removeListener: size=" + listenerList.items.size() + " l=" + this + " " + audioPathUseCase);
            // The listener list holds this view model; removing it stops the use case from keeping
            // a cleared instance.
            listenerList.remove(this);
            job.cancel(null);
            this.collectJob = null;
        }
        super.onCleared();
    }

    /** The active and available audio paths (activePathLive); the tab bar shows the active path's icon. */
    public final MutableLiveData<AudioPaths> getAudioPath() {
        return this.activePathLive;
    }

    /**
     * Static, so it needs no instance. Returns the preset fallback resource id unless it finds an
     * available, in-use path whose outputType has an entry in pathIcons. Example: paths [A
     * available but not in use, B available and in use with outputType 3] pick B and return
     * pathIcons.get(3).
     */
    public static int getActivePathIconRes(AudioPaths audioPaths) {
        AudioDeviceItem audioDeviceItem;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(audioPaths, "audioPaths");
        Debugger.i("APVM", "returnAudioPathInUse");
        int iconRes = 2131231023;
        try {
            // First path that is both available and in use
            Iterator it = audioPaths.activePaths.iterator();
            while (true) {
                if (!it.hasNext()) {
                    audioDeviceItem = null;
                    break;
                }
                AudioDeviceItem next = (AudioDeviceItem) it.next();
                AudioDevice audioDevice = next.device;
                if (audioDevice.available && audioDevice.inUse) {
                    audioDeviceItem = next;
                    break;
                }
            }
            if (audioDeviceItem != null) {
                AudioDevice device = audioDeviceItem.device;
                int outputType = device.outputType;
                // The path name is only looked up for the log line.
                Object path = AudioDeviceItem.pathNames.get(outputType);
                Debugger.v("APVM", "returnAudioPathInUse path=" + path + " outputType=" + device.outputType);
                Integer pathIcon = (Integer) AudioDeviceItem.pathIcons.get(outputType);
                if (pathIcon != null) {
                    iconRes = pathIcon;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Debugger.e("APVM", "error=" + kotlin.Unit.INSTANCE);
        }
        return iconRes;
    }

    /**
     * Resets deviceCount to 0, empties both the active and available groups, copies the given
     * items into the active group, numbers their position fields 0 to n-1 in list order, then
     * calls storePaths(true). Example: three items get positions 0, 1 and 2.
     */
    public final void updateActivePaths(CopyOnWriteArrayList<AudioDeviceItem> copyOnWriteArrayList) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(copyOnWriteArrayList, "activePaths");
        AudioPathUseCase audioPathUseCase = this.audioPathUseCase;
        int index = 0;
        audioPathUseCase.deviceCount = 0;
        AudioPathGroup audioPathGroup = audioPathUseCase.activePaths;
        audioPathGroup.paths.clear();
        audioPathUseCase.availablePaths.paths.clear();
        CopyOnWriteArrayList paths = audioPathGroup.paths;
        // addAll copies the item references, so later changes to the argument list leave the group
        // alone, but the positions set below show on the caller's items too.
        paths.addAll(copyOnWriteArrayList);
        for (Object obj : paths) {
            int nextIndex = index + 1;
            // index turns negative only after wrapping past Integer.MAX_VALUE, where
            // throwIndexOverflow throws ArithmeticException.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ((AudioDeviceItem) obj).position = index;
            index = nextIndex;
        }
        audioPathUseCase.storePaths(true);
    }
}
