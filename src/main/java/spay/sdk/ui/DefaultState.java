/*
 * Field-less ScreenState, also an AssemblyPreferencesEvent, shared as INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultState extends ScreenState implements AssemblyPreferencesEvent {
    public static final DefaultState INSTANCE = new DefaultState();
}
