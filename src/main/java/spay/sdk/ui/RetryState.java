/*
 * Field-less ScreenState shared through its single static INSTANCE.
 */
package spay.sdk.ui;

public final class RetryState extends ScreenState {
    public static final RetryState INSTANCE = new RetryState();
}
