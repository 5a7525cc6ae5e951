/*
 * Sets up the audio subsystem on a worker thread, doing one of two jobs picked by the constructor
 * used and writing every result into fields of the shared AudioController. The init job loads the
 * native codec library, builds the call player, tone player and recorder around it, applies
 * tunables, and registers for Bluetooth SCO state broadcasts. It then marks owner.initState ready
 * and wakes any threads blocked on it, so callers must not use the players or recorder before that
 * flag is set. The other job reads PCM tone clips into the controller by fixed position in a file
 * list.
 */
package audio;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.opus.Opus;

/**
 * Either initializes the audio codec, players, recorder and SCO state receiver, or loads the
 * tone sounds, depending on the constructor used.
 */
public final class AudioInitTask extends Thread {
    /**
     * Picks the branch in run: 0 does full initialization, and any other value (1 from the
     * file-list constructor) loads tones; payload holds the service or the file array to match.
     */
    public final int kind;
    public final AudioController owner;
    public final Object payload;

    /**
     * payload must be the ESChatService, because the init branch casts it back to register the
     * broadcast receiver.
     */
    public AudioInitTask(AudioController owner, ESChatService service) {
        super("AudioInit");
        this.kind = 0;
        this.owner = owner;
        this.payload = service;
    }

    /**
     * soundFiles may be null, in which case run falls back to its built-in list; a supplied array
     * needs at least 21 entries, since indices up to 20 are read.
     */
    public AudioInitTask(AudioController owner, String[] soundFiles) {
        super();
        this.kind = 1;
        this.owner = owner;
        this.payload = soundFiles;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                    // Load native audio library
                    System.loadLibrary("jniopus");

                    // Create audio capture/playback/codec
                    owner.opus = new Opus();
                    // The codec is initialized before it is handed to the call player and
                    // recorder, which share this one instance.
                    owner.opus.init();
                    owner.opus.setDebugFilter(31);
                    // Only the call player gets the codec, for decoding voice; the tone player
                    // below gets null and plays raw tones.
                    owner.callPlayer = new AudioPlayer("CAP", owner.opus, owner.tunables, owner.handler);
                    AudioPlayer voicePlayer = owner.callPlayer;
                    voicePlayer.owner = owner;
                    voicePlayer.attributes = owner.buildAudioAttributes();
                    // If the player constructor already created a track, the new attributes apply
                    // only when playback next starts, so just a warning is logged.
                    if (voicePlayer.track != null) {
                        Debugger.w(voicePlayer.tag, "Audio attributes changed while playing. Won't take effect until next start");
                    }
                    owner.tonePlayer = new AudioPlayer("NAP", null, owner.tunables, owner.handler);
                    AudioPlayer tonePlayer = owner.tonePlayer;
                    tonePlayer.owner = owner;
                    tonePlayer.attributes = owner.buildAudioAttributes();
                    if (tonePlayer.track != null) {
                        Debugger.w(tonePlayer.tag, "Audio attributes changed while playing. Won't take effect until next start");
                    }
                    owner.recorder = new Recorder(owner.opus, owner.tunables, owner.handler);
                    owner.recorder.listener = owner;
                    // A fixed mic source from tunables overrides the recorder's own choice.
                    if (owner.tunables.useFixedMicSource) {
                        owner.recorder.micSource = owner.tunables.fixedMicSource;
                    }

                    // Narrowband is forced on both the call player and the recorder, and the codec
                    // quality is lowered to match.
                    if (owner.tunables.alwaysUseNarrowbandVocoder) {
                        owner.callPlayer.setNarrowband(true); // use narrowband
                        owner.recorder.setNarrowband(true);
                        owner.opus.setQuality(11);
                    }

                    // Logs the current mode before forcing communication mode for the life of the
                    // service.
                    if (owner.tunables.audioModeAlwaysInCommunication) {
                        Debugger.i("Audio", "Change audio mode to communication: " + owner.audioManager.getMode());
                        owner.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }

                    // Routing is re-applied only when an output device was chosen before init, so
                    // the new players and recorder pick it up.
                    if (owner.outputDevice != null) {
                        owner.selectOutputDevice(true, false);
                        owner.selectInputDevice(true);
                    }

                    IntentFilter filter = new IntentFilter();
                    filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
                    // The SCO state action is a sticky broadcast, so registering returns its last
                    // intent, which seeds btScoState with the current state (-1 if the extra is
                    // missing).
                    Intent intent = androidx.core.content.ContextCompat.registerReceiver((ESChatService) payload, owner.multiActionReceiver, filter, 2);
                    if (intent != null) {
                        owner.btScoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                    }

                    Debugger.i("Audio", "ready");

                    // After initialization complete, wake any threads waiting for audio
                    synchronized (owner.initState) {
                        // ready is set inside the same lock that waiters hold, so a thread that
                        // checks the flag and then waits cannot miss this notifyAll.
                        owner.initState.ready = true;
                        try {
                            owner.initState.notifyAll();
                        } catch (Exception ignore) {}
                    }
                }
                break;

            default: {
                    String[] files = (String[]) payload;
                    if (files == null) {
                        // Default clip names; order matters because the fields below are filled by
                        // index, so a caller-supplied list must keep this order.
                        files = new String[]{"call-start.pcm", "floor-deny.pcm", "floor-taken.pcm", "floor-revoke.pcm",
                                "floor-idle.pcm", "floor-grant.pcm", "call-lost.pcm", "new-msg.pcm", "busy-bonk.pcm",
                                "klaxon.pcm", "bloop.pcm", "ready.pcm", "not-ready.pcm", "call-start-nb.pcm",
                                "floor-deny-nb.pcm", "floor-taken-nb.pcm", "floor-revoke-nb.pcm", "floor-idle-nb.pcm",
                                "floor-grant-nb.pcm", "klaxon-nb.pcm", "bloop-nb.pcm"};
                    }
                    // Each tone field is loaded from a fixed slot in files, such as slot 0 for
                    // callStartSound and slot 8 for busyBonk.
                    owner.callStartSound = PcmAssets.load(files[0]);
                    owner.denyToneWb = PcmAssets.load(files[1]);
                    owner.wbTone = PcmAssets.load(files[2]);
                    owner.revokeTone = PcmAssets.load(files[3]);
                    owner.idleTone = PcmAssets.load(files[4]);
                    owner.grantToneWb = PcmAssets.load(files[5]);
                    owner.callLostTone = PcmAssets.load(files[6]);
                    owner.busyBonk = PcmAssets.load(files[8]);
                    owner.spareTone5 = PcmAssets.load(files[9]);
                    owner.callEndedBeep = PcmAssets.load(files[10]);
                    owner.readyTone = PcmAssets.load(files[11]);
                    owner.notReadyTone = PcmAssets.load(files[12]);
                    owner.spareTone7 = PcmAssets.load(files[13]);
                    owner.denyToneNb = PcmAssets.load(files[14]);
                    owner.nbTone = PcmAssets.load(files[15]);
                    owner.narrowbandRevokeTone = PcmAssets.load(files[16]);
                    owner.narrowbandIdleTone = PcmAssets.load(files[17]);
                    owner.grantToneNb = PcmAssets.load(files[18]);
                    owner.spareTone10 = PcmAssets.load(files[19]);
                    owner.spareTone11 = PcmAssets.load(files[20]);
                }
                break;
        }
    }
}
