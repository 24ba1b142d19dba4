/*
 * BaseFlagState carrying one immutable boolean value, fixed at construction.
 */
package spay.sdk.ui;

public final class BooleanFlagState extends BaseFlagState {
    public final boolean value;

    public BooleanFlagState(boolean value) {
        this.value = value;
    }
}
