package app.util2;

import F1.x_2;

import J1.c_2;
import J1.h_2;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import w1.g;

import y1.t_2;

// Mode 0 passes the resource through unchanged; other modes copy the decoder's data into a byte resource.
public final class BufferCopier implements Transformer {
  public static final BufferCopier DEFAULT = new BufferCopier(0);
  public final int mode;

  public BufferCopier(int mode) {
    this.mode = mode;
  }

  @Override public t_2 transform(t_2 i, g context) {
    switch (this.mode) {
      case 0:
        break;
      default:
        {
          // Non-zero modes expect a c_2 resource whose decoder is an h_2. Anything else throws
          // ClassCastException.
          h_2 decoder = (h_2) ((c_2) i.get()).a.b;
          // A read-only view leaves the decoder buffer's position untouched.
          ByteBuffer src = decoder.a.d.asReadOnlyBuffer();
          i = new x_2(copyOf(src));
          break;
        }
    }
    return i;
  }

  private static byte[] copyOf(ByteBuffer src) {
    AtomicReference cell = S1.b_2.a;
    K.g proj = null;
    if (!src.isReadOnly() && src.hasArray()) {
      byte[] array = src.array();
      int off = src.arrayOffset();
      int len = src.limit();
      proj = new K.g(off, array, len);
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
