/*
 * Stand-in for the app's native Opus codec library "jniopus" (loaded by
 * com.milalia.eptt.opus.Opus through System.loadLibrary("jniopus")), which is not to be had.
 * It implements Opus's native methods on top of Debian's libopus.
 *
 * Blob format (as the Java side reads it): one count byte, one size byte per frame, then the
 * frames. Each frame is 20 ms. Quality q has NUM_FRAMES[q] frames of FRAME_SIZE[q] bytes; quality
 * 11 is narrowband (8 kHz, 160 samples a frame), every other quality wideband (16 kHz, 320
 * samples). Frames are encoded at constant bit rate and padded to exactly FRAME_SIZE[q] bytes,
 * so Opus.isBlobValid and Opus.getQualityForBlob accept them. A frame of size 1 is a hole
 * (Opus.fillHole) and decodes as packet loss concealment.
 *
 * The codec state lives in a C struct whose address is kept in the Java field "byte[] context".
 */
#include <jni.h>
#include <opus/opus.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define MAX_QUALITY 11
#define MAX_FRAMES 8
#define MAX_FRAME_SAMPLES 320

static const int NUM_FRAMES[] = {8, 8, 8, 7, 6, 5, 4, 4, 3, 2, 2, 8};
static const int FRAME_SIZE[] = {5, 10, 20, 25, 30, 30, 40, 50, 60, 70, 80, 14};

typedef struct {
    int quality;
    int debugFilter;
    int decoderGain;
    OpusEncoder *encoder;
    int encoderRate;
    OpusDecoder *decoder;
    int decoderRate;
} Codec;

static int rate_for(int quality) { return quality == MAX_QUALITY ? 8000 : 16000; }
static int samples_for(int quality) { return quality == MAX_QUALITY ? 160 : 320; }
static int valid_quality(int q) { return q >= 0 && q <= MAX_QUALITY; }

static jfieldID context_field(JNIEnv *env, jobject self) {
    jclass cls = (*env)->GetObjectClass(env, self);
    return (*env)->GetFieldID(env, cls, "context", "[B");
}

static Codec *get_codec(JNIEnv *env, jobject self) {
    jbyteArray arr = (jbyteArray) (*env)->GetObjectField(env, self, context_field(env, self));
    if (arr == NULL || (*env)->GetArrayLength(env, arr) != (jsize) sizeof(Codec *)) return NULL;
    Codec *codec = NULL;
    (*env)->GetByteArrayRegion(env, arr, 0, sizeof(Codec *), (jbyte *) &codec);
    return codec;
}

static Codec *require_codec(JNIEnv *env, jobject self) {
    Codec *codec = get_codec(env, self);
    if (codec != NULL) return codec;
    codec = (Codec *) calloc(1, sizeof(Codec));
    if (codec == NULL) return NULL;
    codec->quality = MAX_QUALITY;
    jbyteArray arr = (*env)->NewByteArray(env, sizeof(Codec *));
    if (arr == NULL) { free(codec); return NULL; }
    (*env)->SetByteArrayRegion(env, arr, 0, sizeof(Codec *), (const jbyte *) &codec);
    (*env)->SetObjectField(env, self, context_field(env, self), arr);
    return codec;
}

static void throw_state(JNIEnv *env, const char *msg) {
    jclass ex = (*env)->FindClass(env, "java/lang/IllegalStateException");
    if (ex != NULL) (*env)->ThrowNew(env, ex, msg);
}

static int open_encoder(Codec *c) {
    int rate = rate_for(c->quality);
    if (c->encoder != NULL && c->encoderRate == rate) return 1;
    if (c->encoder != NULL) { opus_encoder_destroy(c->encoder); c->encoder = NULL; }
    int err = 0;
    c->encoder = opus_encoder_create(rate, 1, OPUS_APPLICATION_VOIP, &err);
    if (err != OPUS_OK || c->encoder == NULL) { c->encoder = NULL; return 0; }
    c->encoderRate = rate;
    opus_encoder_ctl(c->encoder, OPUS_SET_VBR(0));
    opus_encoder_ctl(c->encoder, OPUS_SET_SIGNAL(OPUS_SIGNAL_VOICE));
    opus_encoder_ctl(c->encoder, OPUS_SET_BITRATE(FRAME_SIZE[c->quality] * 8 * 50));
    return 1;
}

static int open_decoder(Codec *c) {
    int rate = rate_for(c->quality);
    if (c->decoder != NULL && c->decoderRate == rate) return 1;
    if (c->decoder != NULL) { opus_decoder_destroy(c->decoder); c->decoder = NULL; }
    int err = 0;
    c->decoder = opus_decoder_create(rate, 1, &err);
    if (err != OPUS_OK || c->decoder == NULL) { c->decoder = NULL; return 0; }
    c->decoderRate = rate;
    opus_decoder_ctl(c->decoder, OPUS_SET_GAIN(c->decoderGain));
    return 1;
}

JNIEXPORT void JNICALL Java_com_milalia_eptt_opus_Opus_init(JNIEnv *env, jobject self) {
    if (require_codec(env, self) == NULL) throw_state(env, "opus: out of memory");
}

JNIEXPORT void JNICALL Java_com_milalia_eptt_opus_Opus_setDebugFilter(JNIEnv *env, jobject self, jint filter) {
    Codec *c = require_codec(env, self);
    if (c != NULL) c->debugFilter = filter;
}

JNIEXPORT void JNICALL Java_com_milalia_eptt_opus_Opus_setQualityInternal(JNIEnv *env, jobject self, jint quality) {
    Codec *c = require_codec(env, self);
    if (c == NULL || !valid_quality(quality)) return;
    c->quality = quality;
    /* the bit rate follows the quality; the sample rate may change with it */
    if (c->encoder != NULL) open_encoder(c);
    if (c->encoder != NULL) opus_encoder_ctl(c->encoder, OPUS_SET_BITRATE(FRAME_SIZE[quality] * 8 * 50));
    if (c->decoder != NULL) open_decoder(c);
}

JNIEXPORT void JNICALL Java_com_milalia_eptt_opus_Opus_initEncoder(JNIEnv *env, jobject self) {
    Codec *c = require_codec(env, self);
    if (c == NULL || !open_encoder(c)) throw_state(env, "opus: encoder init failed");
}

JNIEXPORT void JNICALL Java_com_milalia_eptt_opus_Opus_initDecoder(JNIEnv *env, jobject self) {
    Codec *c = require_codec(env, self);
    if (c == NULL || !open_decoder(c)) throw_state(env, "opus: decoder init failed");
}

JNIEXPORT void JNICALL Java_com_milalia_eptt_opus_Opus_cleanupEncoder(JNIEnv *env, jobject self) {
    Codec *c = get_codec(env, self);
    if (c != NULL && c->encoder != NULL) { opus_encoder_destroy(c->encoder); c->encoder = NULL; }
}

JNIEXPORT void JNICALL Java_com_milalia_eptt_opus_Opus_cleanupDecoder(JNIEnv *env, jobject self) {
    Codec *c = get_codec(env, self);
    if (c != NULL && c->decoder != NULL) { opus_decoder_destroy(c->decoder); c->decoder = NULL; }
}

JNIEXPORT void JNICALL Java_com_milalia_eptt_opus_Opus_setDecoderGain(JNIEnv *env, jobject self, jint gain) {
    Codec *c = require_codec(env, self);
    if (c == NULL) return;
    c->decoderGain = gain;
    if (c->decoder != NULL) opus_decoder_ctl(c->decoder, OPUS_SET_GAIN(gain));
}

/* Encodes NUM_FRAMES[q] frames of PCM (missing samples are silence) into one blob. */
JNIEXPORT jbyteArray JNICALL Java_com_milalia_eptt_opus_Opus_encode(JNIEnv *env, jobject self, jint length, jshortArray pcm) {
    Codec *c = require_codec(env, self);
    if (c == NULL || !open_encoder(c)) { throw_state(env, "opus: encoder not ready"); return NULL; }
    int q = c->quality, frames = NUM_FRAMES[q], size = FRAME_SIZE[q], spf = samples_for(q);
    jsize available = pcm != NULL ? (*env)->GetArrayLength(env, pcm) : 0;
    if (length < 0 || length > available) length = available;

    unsigned char out[1 + MAX_FRAMES + MAX_FRAMES * 80];
    int pos = 1 + frames;
    out[0] = (unsigned char) frames;
    opus_int16 frame[MAX_FRAME_SAMPLES];
    for (int f = 0; f < frames; f++) {
        int start = f * spf;
        int n = length - start;
        if (n < 0) n = 0;
        if (n > spf) n = spf;
        memset(frame, 0, sizeof(frame));
        if (n > 0) (*env)->GetShortArrayRegion(env, pcm, start, n, frame);
        int len = opus_encode(c->encoder, frame, spf, out + pos, size);
        if (len < 0) { throw_state(env, opus_strerror(len)); return NULL; }
        if (len < size && opus_packet_pad(out + pos, len, size) != OPUS_OK) {
            throw_state(env, "opus: cannot pad frame"); return NULL;
        }
        out[1 + f] = (unsigned char) size;
        pos += size;
    }
    jbyteArray blob = (*env)->NewByteArray(env, pos);
    if (blob != NULL) (*env)->SetByteArrayRegion(env, blob, 0, pos, (const jbyte *) out);
    return blob;
}

/* Decodes every frame of a blob; hole frames (size 1) and damaged frames are concealed. */
JNIEXPORT jshortArray JNICALL Java_com_milalia_eptt_opus_Opus_decode(JNIEnv *env, jobject self, jbyteArray blob) {
    Codec *c = require_codec(env, self);
    if (c == NULL || !open_decoder(c)) { throw_state(env, "opus: decoder not ready"); return NULL; }
    jsize blen = blob != NULL ? (*env)->GetArrayLength(env, blob) : 0;
    if (blen < 1) return (*env)->NewShortArray(env, 0);
    unsigned char *data = (unsigned char *) malloc(blen);
    if (data == NULL) return NULL;
    (*env)->GetByteArrayRegion(env, blob, 0, blen, (jbyte *) data);
    int frames = data[0];
    if (frames > MAX_FRAMES || 1 + frames > blen) frames = 0;
    int spf = samples_for(c->quality);
    opus_int16 *pcm = (opus_int16 *) calloc(frames > 0 ? frames * spf : 1, sizeof(opus_int16));
    int pos = 1 + frames;
    for (int f = 0; f < frames && pcm != NULL; f++) {
        int size = data[1 + f];
        const unsigned char *packet = NULL;
        if (size > 1 && pos + size <= blen) packet = data + pos;
        int n = opus_decode(c->decoder, packet, packet ? size : 0, pcm + f * spf, spf, 0);
        if (n < 0) n = opus_decode(c->decoder, NULL, 0, pcm + f * spf, spf, 0);
        (void) n;
        pos += size;
    }
    jshortArray result = NULL;
    if (pcm != NULL) {
        result = (*env)->NewShortArray(env, frames * spf);
        if (result != NULL) (*env)->SetShortArrayRegion(env, result, 0, frames * spf, pcm);
        free(pcm);
    }
    free(data);
    return result;
}
