package app.spay;


/**
 * События для логирования
 * @property eventName
 *
 * */
public enum PayOnlineEvent implements MetricEvent {
    /**Событие RQ_PAY_ONLINE*/
    RQ_PAY_ONLINE("RQPayOnline"),
    /**Событие RQ_GOOD_PAY_ONLINE*/
    RQ_GOOD_PAY_ONLINE("RQGoodPayOnline"),
    /**Событие RQ_FAIL_PAY_ONLINE*/
    RQ_FAIL_PAY_ONLINE("RQFailPayOnline");

    /**
     * The logged value is eventName, for example RQ_GOOD_PAY_ONLINE gives "RQGoodPayOnline", not
     * name().
     */
    public final String eventName;

    @Override
    public final String getEventName() {
        return this.eventName;
    }

    PayOnlineEvent(String eventName) {
        this.eventName = eventName;
    }
}
