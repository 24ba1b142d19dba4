/*
 * Immutable holder of one ActionHost reference, fixed at construction.
 */
package spay.sdk.ui;

public final class ActionHostWrapper {
    public final ActionHost source;

    public ActionHostWrapper(ActionHost source) {
        this.source = source;
    }
}
