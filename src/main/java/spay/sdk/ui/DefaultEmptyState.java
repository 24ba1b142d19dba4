/*
 * Stateless subtype of empty exposed as one shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultEmptyState extends empty {
    public static final DefaultEmptyState INSTANCE = new DefaultEmptyState();
}
