/*
 * Field-less class exposed as the shared singleton INSTANCE.
 */
package spay.sdk.ui;

public final class EmptyState {
    public static final EmptyState INSTANCE = new EmptyState();
}
