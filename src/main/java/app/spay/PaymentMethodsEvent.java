package app.spay;


/**
 * События для логирования
 * @property eventName
 */
public enum PaymentMethodsEvent implements MetricEvent {
    /** нажатие на кнопку "К способам оплаты"*/
    TOUCH_TO_PAYMENT_METHODS_BUTTON("TouchToPaymentMethodsButton"),
    /** появление экрана запрета операции*/
    LC_DENY_VIEW_APPEARED("LCDenyViewAppeared"),
    /** уход с экрана запрета операции*/
    LC_DENY_VIEW_DISAPPEARED("LCDenyViewDisappeared");

    /**
     * getEventName returns eventName, not name(); for example LC_DENY_VIEW_APPEARED logs
     * "LCDenyViewAppeared".
     */
    public final String eventName;

    @Override
    public final String getEventName() {
        return this.eventName;
    }

    PaymentMethodsEvent(String eventName) {
        this.eventName = eventName;
    }
}
