/*
 * Field-less ScreenState shared through its single static INSTANCE.
 */
package spay.sdk.ui;

public final class DetachedCardState extends ScreenState {
    public static final DetachedCardState INSTANCE = new DetachedCardState();
}
