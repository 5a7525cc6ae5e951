package app.dispatch2;

import java.util.Comparator;

/**
 * Orders {@code byte[]}s by length first, then by their signed bytes.
 */
public final class ByteArrayComparator implements Comparator {
@Override
public final int compare(Object o1, Object o2) {
        byte[] xs = (byte[]) o1;
        byte[] ys = (byte[]) o2;
        // Shorter arrays sort first whatever their contents; both lengths are non-negative, so the
        // difference cannot overflow.
        if (xs.length != ys.length) {
        return xs.length - ys.length;
        }
        for (int i = 0; i < xs.length; i++) {
        byte x = xs[i];
        byte y = ys[i];
        if (x != y) {
        // Bytes compare signed: (byte)0x80 is -128 and sorts before 0x01.
        return x - y;
        }
        }
        return 0;
        }
        }
