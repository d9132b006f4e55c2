/*
 * Immutable, serializable pair of 64-bit values that is equal only when both fields match.
 * toString fills a 36-byte buffer with hyphens at indexes 8, 13 and 18, and at index 23, giving a
 * UUID-style 8-4-4-4-12 layout.
 */
package f3;

import java.io.Serializable;

public final class b_2 implements Serializable {
    public final long g;
    public final long h_3;

    public b_2(final long g, final long h_3) {
        this.g = g;
        this.h_3 = h_3;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof b_2 && g == ((b_2) other).g && h_3 == ((b_2) other).h_3);
    }

    @Override
    public final int hashCode() {
        // Folds the XOR of both fields into 32 bits the way Long.hashCode does; for example g=1
        // and h_3=2 give bits=3 and a hash of 3.
        long bits = g ^ h_3;
        return ((int) (bits >> 32)) ^ ((int) bits);
    }

    @Override
    public final String toString() {
        final byte[] out = new byte[36];
        h.a_2.g(h_3, out, 24, 6);
        out[23] = 45;
        h.a_2.g(h_3 >>> 48, out, 19, 2);
        out[18] = 45;
        h.a_2.g(g, out, 14, 2);
        out[13] = 45;
        h.a_2.g(g >>> 16, out, 9, 2);
        out[8] = 45;
        h.a_2.g(g >>> 32, out, 0, 4);
        return new String(out, d3.a_2.a);
    }

    public static final a_2 Companion = new a_2();

    public static final b_2 i = new b_2(0L, 0L);
}
