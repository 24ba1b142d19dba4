package app.spay;


/**
 * События для логирования
 * @property eventName
 * */
public enum BindingEvent implements MetricEvent {
    /** запрос SessionId */
    RQ_BINDING_SESSION_ID("RQBindingSessionId"),
    /** успешный запрос SessionId */
    RQ_GOOD_BINDING_SESSION_ID("RQGoodBindingSessionId"),
    /** ошибка при запросе SessionId */
    RQ_FAIL_BINDING_SESSION_ID("RQFailBindingSessionId"),
    /** успешный ответ на запрос SessionId*/
    RS_GOOD_BINDING_SESSION_ID("RSGoodBindingSessionId"),
    /** ошибка ответа на запрос SessionId*/
    RS_FAIL_BINDING_SESSION_ID("RSFailBindingSessionId"),
    /** создание binding*/
    RQ_CREATE_BINDING("RQCreateBinding"),
    /** успешное создание binding*/
    RQ_GOOD_CREATE_BINDING("RQGoodCreateBinding"),
    /** ошибка при  создании binding*/
    RQ_FAIL_CREATE_BINDING("RQFailCreateBinding"),
    /** ответ на создание binding*/
    RS_GOOD_CREATE_BINDING("RSGoodCreateBinding"),
    /** ошибка ответа на создание binding*/
    RS_FAIL_CREATE_BINDING("RSFailCreateBinding"),
    /** подтверждение binding*/
    RQ_CONFIRM_BINDING("RQConfirmBinding"),
    /** успешное подтверждение binding*/
    RQ_GOOD_CONFIRM_BINDING("RQGoodConfirmBinding"),
    /** ошибка при  подтверждении binding*/
    RQ_FAIL_CONFIRM_BINDING("RQFailConfirmBinding"),
    /** оплата по binding*/
    RQ_PAY_BINDING("RQPayBinding"),
    /** успешная оплата по binding*/
    RQ_GOOD_PAY_BINDING("RQGoodPayBinding"),
    /** ошибка при оплате по binding*/
    RQ_FAIL_PAY_BINDING("RQFailPayBinding");

    /**
     * Each string is the constant name in PascalCase without underscores, for example
     * RQ_FAIL_CONFIRM_BINDING gives "RQFailConfirmBinding". Confirm and pay have only RQ events,
     * with no RS counterparts. getEventName returns this string, not name().
     */
    public final String eventName;

    @Override
    public final String getEventName() {
        return this.eventName;
    }
    BindingEvent(String eventName){
        this.eventName = eventName;
    }
}
