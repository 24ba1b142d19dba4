package app.spay;


/**
 * События для логирования
 * @property eventName
 * */
public enum SdkBlockEvent implements MetricEvent {
    /** нажатие на кнопку "Закрыть"*/
    TOUCH_CLOSE_SDK_BUTTON("TouchCloseSdkButton"),
    /** появление экрана запрета операции*/
    LC_DENY_BLOCK_VIEW_APPEARED("LCDenyBlockViewAppeared"),
    /** уход экрана запрета операции*/
    LC_DENY_BLOCK_VIEW_DISAPPEARED("LCDenyBlockViewDisappeared");

    /**
     * getEventName returns this string, not the constant name, so renaming a constant leaves the
     * logged value unchanged.
     */
    public final String eventName;

    @Override
    public final String getEventName() {
        return this.eventName;
    }

    SdkBlockEvent(String eventName) {
        this.eventName = eventName;
    }
}
