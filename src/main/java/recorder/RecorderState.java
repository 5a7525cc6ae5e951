package recorder;

/**
 * The voice recorder's (audio.Recorder) state: IDLE without an AudioRecord, PREPARED with one,
 * STARTING while its capture thread starts the recording, RECORDING while frames are read, and
 * STOPPING from a stop until the capture thread has ended.
 */
public enum RecorderState {
    IDLE,
    PREPARED,
    STARTING,
    RECORDING,
    STOPPING
}
