/*
 * BaseWrapper holding one arbitrary value, possibly null, fixed at construction.
 */
package spay.sdk.ui;

public final class Wrapper extends BaseWrapper {

    public final Object value;

    public Wrapper(Object obj) {
        this.value = obj;
    }
}
