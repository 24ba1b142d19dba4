/*
 * IntCallback implementation whose onIntEvent ignores its value and does nothing.
 */
package spay.sdk.ui;

public final class IntCallbackNoOp implements IntCallback {
    @Override // spay.sdk.ui.IntCallback
    public final void onIntEvent(int value) {
    }
}
