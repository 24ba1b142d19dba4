/*
 * Stateless CardViewContainer subtype exposed as one shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultCardViewState extends CardViewContainer {
    public static final DefaultCardViewState INSTANCE = new DefaultCardViewState();
}
