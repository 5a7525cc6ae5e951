package app.core;

import com.milalia.eptt.android.domain.RecordingPlaybackState;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst;

public final class RecordingPlayback {
  public int startIndex;
  public int endIndex;
  public int position;
  public RecordedTalkBurst talkBurst;
  public RecordingPlaybackState.States playbackState;

  /**
   * A playback starts stopped (the playback screen's first setPlaybackState read the name of a
   * state never set and threw).
   */
  public RecordingPlayback() {
    this.playbackState = RecordingPlaybackState.States.STOPPED;
  }

  /**
   * Logs the old and new states before assigning. playbackState must already be set, because its
   * name is read for the log.
   */
  public final void setPlaybackState(
      RecordingPlaybackState.States value) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
    
    Debugger.i("CPBUC", "changing playbackState from state=" + this.playbackState.name() + 
      "->" + value.name());

    this.playbackState = value;
  }

  /** The playback state (Kotlin readers: playbackState.state). */
  public final RecordingPlaybackState.States getState() {
    return playbackState;
  }

  /** Sets the playback state through setPlaybackState (Kotlin writers: playbackState.state = ...). */
  public final void setState(RecordingPlaybackState.States value) {
    setPlaybackState(value);
  }

  /** The talk burst being played (Kotlin readers: playbackState.activeBurst). */
  public final RecordedTalkBurst getActiveBurst() {
    return talkBurst;
  }
}
