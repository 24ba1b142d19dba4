/*
 * Stateless BaseFlagState subtype exposed as one shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultFlagState extends BaseFlagState {
    public static final DefaultFlagState INSTANCE = new DefaultFlagState();
}
