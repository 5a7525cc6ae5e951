package app.util2;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifFrameLoader;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

// Mode 0 passes the resource through unchanged; other modes copy the decoder's data into a byte resource.
public final class BufferCopier implements Transformer {
  public static final BufferCopier DEFAULT = new BufferCopier(0);
  public final int mode;

  public BufferCopier(int mode) {
    this.mode = mode;
  }

  @Override public Resource transform(Resource i, Options context) {
    switch (this.mode) {
      case 0:
        break;
      default:
        {
          // Non-zero modes expect a GifDrawable resource whose decoder is an GifFrameLoader. Anything else throws
          // ClassCastException.
          GifFrameLoader decoder = (GifFrameLoader) ((GifDrawable) i.get()).a.b;
          // A read-only view leaves the decoder buffer's position untouched.
          ByteBuffer src = decoder.a.d.asReadOnlyBuffer();
          i = new BytesResource(copyOf(src));
          break;
        }
    }
    return i;
  }

  private static byte[] copyOf(ByteBuffer src) {
    AtomicReference cell = com.bumptech.glide.util.ByteBufferUtil.a;
    com.bumptech.glide.util.ByteBufferUtil.SafeArray proj = null;
    if (!src.isReadOnly() && src.hasArray()) {
      byte[] array = src.array();
      int off = src.arrayOffset();
      int len = src.limit();
      proj = new com.bumptech.glide.util.ByteBufferUtil.SafeArray(off, array, len);
    }
    // if there is already a valid range covering the whole backing array - then just use it.
    if (proj != null && proj.a == 0 && proj.b == ((byte[]) proj.c).length) {
      // This returns the backing array itself, not a copy, so later writes to it show through.
      return src.array();
    }
    // else we have to read out the contents
    ByteBuffer tmp = src.asReadOnlyBuffer();
    byte[] array = new byte[tmp.limit()];
    // Copies from index 0 up to limit, whatever the current position.
    tmp.position(0);
    tmp.get(array);
    return array;
  }
}
