package app.spay;

/**
 * Тип карты:
 * @property DEBIT_CARD - дебетовая
 * @property ERROR - ошибка
 */
public enum CardKind {
    /**
     * ERROR is an ordinary enum value, and nothing is thrown for it here.
     */
    DEBIT_CARD,
    ERROR
}
