/*
 * Field-less ScreenState shared through its single static INSTANCE.
 */
package spay.sdk.ui;

public final class LoadedState extends ScreenState {
    public static final LoadedState INSTANCE = new LoadedState();
}
