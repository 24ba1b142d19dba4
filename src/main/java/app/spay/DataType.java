package app.spay;

/**
 * Тип данных: @property SESSION_ID - получение SessionId
 * @property LIST_OF_CARDS - получение списка карт
 * @property BNPL_PLAN - получение графика платежей BNPL
 * @property ALL_RESPONSES - данные по всем ответам
 * @property ALL - данные по всем типам
 * @property MERCHANT_DATA - получение данных о магазине*/
public enum DataType {
    /**
     * ALL_RESPONSES and ALL are separate values, not unions computed from the others.
     */
    SESSION_ID,
    LIST_OF_CARDS,
    BNPL_PLAN,
    ALL_RESPONSES,
    ALL,
    MERCHANT_DATA
}
