/*
 * PaymentState implementation with no members, shared as one INSTANCE.
 */
package spay.sdk.ui;

public final class NoOpTracker implements PaymentState {
    public static final NoOpTracker INSTANCE = new NoOpTracker();
}
