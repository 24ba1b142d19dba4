/*
 * decrement returns i - 1 for nonzero i, so 3 gives 2. Zero throws NullPointerException via throw
 * null.
 */
package spay.sdk.ui;

public abstract class IntArrays {
    public static final int[] values = {1, 2, 3, 4, 5, 6, 7};

    public static int decrement(int i) {
        if (i != 0) {
            return i - 1;
        }
        throw null;
    }
}
