/*
 * Third stateless CardsRepository subtype, available as one shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultCardsStateC extends CardsRepository {
    public static final DefaultCardsStateC INSTANCE = new DefaultCardsStateC();
}
