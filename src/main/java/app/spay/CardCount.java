package app.spay;

/**
 * Zero cards has no constant; only one card, or two and more, is represented.
 */
public enum CardCount {
    /**
     * Определяет, какое количество карт в списке
     * @property ONE_CARD 1 карта
     * @property SEVERAL_CARDS 2 и более карты
     */
    ONE_CARD,
    SEVERAL_CARDS
}
