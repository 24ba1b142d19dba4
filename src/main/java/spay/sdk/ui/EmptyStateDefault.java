/*
 * Stateless subtype of empty, shared through its INSTANCE field.
 */
package spay.sdk.ui;

public final class EmptyStateDefault extends empty {
    public static final EmptyStateDefault INSTANCE = new EmptyStateDefault();
}
