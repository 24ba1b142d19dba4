/*
 * Stateless ScreenState subtype exposed as one shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultScreenState extends ScreenState {
    public static final DefaultScreenState INSTANCE = new DefaultScreenState();
}
