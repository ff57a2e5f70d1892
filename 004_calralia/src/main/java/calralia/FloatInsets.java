/*
 * Holds four public float insets in the order top, left, bottom, right, as the constructor takes
 * them. equals compares all four sides with ==, and hashCode mixes their bits with the multipliers
 * 3, 7 and 11, so sides swapped between positions usually hash differently.
 */
package calralia;

import java.io.Serializable;

/**
 * Insets measured in fractions of a pixel.
 */
public class FloatInsets implements Serializable, Cloneable {

    public float top;
    public float left;
    public float bottom;
    public float right;

    public FloatInsets(float top, float left, float bottom, float right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public boolean equals(Object o) {
        if (!(o instanceof FloatInsets)) {
            return false;
        }
        FloatInsets i = (FloatInsets) o;
        return i.top == top && i.left == left && i.bottom == bottom && i.right == right;
    }

    public int hashCode() {
        return Float.floatToIntBits(top) ^ Float.floatToIntBits(left) * 3 ^ Float.floatToIntBits(bottom) * 7 ^ Float.floatToIntBits(right) * 11;
    }

    /**
     * Returns a fresh instance with the same four values instead of calling super.clone.
     */
    public Object clone() {
        return new FloatInsets(top, left, bottom, right);
    }

    public String toString() {
        return "[" + top + "," + left + "," + bottom + "," + right + "]";
    }
}
