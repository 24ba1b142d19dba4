/*
 * Second stateless CardsRepository subtype, shared through its INSTANCE field.
 */
package spay.sdk.ui;

public final class DefaultCardsStateB extends CardsRepository {
    public static final DefaultCardsStateB INSTANCE = new DefaultCardsStateB();
}
