package app.spay;

/**
 * Режимы работы экрана OTP
 * @property OTP_REVIEW_MODE - экран review для OTP
 * @property REVIEW_HINT_MODE - экран review hint
 * @property DENY_MODE - экран запрета операции
 * @property DENY_BLOCK_MODE - экран блокировки
 * */
public enum ReviewMode {
    /**
     * The modes carry no data, and declaration order fixes ordinal(), so reordering changes
     * ordinals.
     */
    OTP_REVIEW_MODE,
    REVIEW_HINT_MODE,
    DENY_MODE,
    DENY_BLOCK_MODE
}
