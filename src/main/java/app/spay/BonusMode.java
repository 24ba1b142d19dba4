package app.spay;

import spay.sdk.ui.SpayState;

/**
 * Values carry no data, and declaration order fixes ordinal().
 */
public enum BonusMode implements SpayState {
    /**
     * Режимы работы экрана бонусов
     * @property S_BONUSES_V1 - бонусы, версия 1
     * @property S_BONUSES_V2 - бонусы, версия 2
     * @property BOTH - обе версии
     * @property ONE_OF - одна из версий
     */
    S_BONUSES_V1,
    S_BONUSES_V2,
    BOTH,
    ONE_OF
}
