/*
 * Stateless CardsRepository subtype exposed as one shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultCardsStateA extends CardsRepository {
    public static final DefaultCardsStateA INSTANCE = new DefaultCardsStateA();
}
