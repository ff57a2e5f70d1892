/*
 * Random with nextInt reimplemented by rejection sampling, plus a helper for doubles in a range.
 */
package calralia.base.graph.util;

import java.util.Random;

public class RangeRandom extends Random {

    public RangeRandom() {
    }

    public RangeRandom(long seed) {
        super(seed);
    }

    public int nextInt(int n) {
        if (n <= 0) {
            throw new IllegalArgumentException();
        }
        for (;;) {
            int bits = next(31);
            int val = bits % n;
            // Rejects bits in the final incomplete block of n so every residue is equally likely:
            // for n = 3, bits 2147483646 and 2147483647 make the sum overflow negative and are
            // redrawn.
            if (bits - val + (n - 1) >= 0) {
                return val;
            }
        }
    }

    public double nextDoubleInRange(double min, double max) {
        // The result lies in [min, max) when min < max: min 2, max 5 and nextDouble 0.5 give 3.5.
        return min + (nextDouble() * (max - min));
    }

}
