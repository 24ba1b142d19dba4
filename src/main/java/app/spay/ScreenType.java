package app.spay;

/**
 * Экраны
 * @property viewName
 *
 * */
public enum ScreenType {
    /** не отображается экран */
    NONE("None") ,
    /** экран мерчанта  */
    MERCHANT_VIEW("MerchantView"),
    /** экран авторизации пользователя */
    AUTH_VIEW("AuthView"),
    /** экран оплаты */
    PAY_VIEW("PayView"),
    /** экран списка карт  */
    LIST_CARD_VIEW("ListCardView"),
    /** экран BNPL  */
    BNPL_VIEW("BNPLView"),
    /** экран оплаты частями */
    BNPL_PARTS_VIEW("PartPayView" ),
    /** экран по отображению WebView  */
    WEB_VIEW("WebView"),
    /** экран по подтверждению otp code  */
    OTP_VIEW("OTPView"),
    /** экран по отображению статуса платежа */
    STATUS_VIEW("StatusView"),
    /** экран по отображению профиля пользователя*/
    PROFILE_VIEW("ProfileView"),
    /** экран по отображению хелп пейдж*/
    HELPERS_VIEW("HelpersView"),
    /** экран: нет активных карт */
    NO_ACTIVE_CARDS_VIEW("NoActiveCardsView"),
    /** экран review для OTP  */
    OTP_REVIEW_VIEW("OtpReviewView"),
    /** экран review hint */
    REVIEW_HINT_VIEW("ReviewHintView"),
    /** экран запрета операции */
    DENY_VIEW("DenyView"),
    /** экран блокировки */
    DENY_BLOCK_VIEW("DenyBlockView");

    /**
     * viewName does not always follow the constant name: NONE gives "None", and BNPL_PARTS_VIEW
     * gives "PartPayView". Read viewName rather than deriving it from name(). Each constant's own
     * string is the only source.
     */
    public final String viewName;

    ScreenType(String viewName) {
        this.viewName = viewName;
    }
}
