/*
 * Field-less ScreenState shared through its single static INSTANCE.
 */
package spay.sdk.ui;

public final class ExpandCardState extends ScreenState {
    public static final ExpandCardState INSTANCE = new ExpandCardState();
}
