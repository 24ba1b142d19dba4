package app.spay;


/**
 * События для логирования
 * @property eventName
 */
public enum CardListEvent implements MetricEvent {
    /** нажатие на карту*/
    TOUCH_CARD("TouchCard"),
    /** появление Списка карт */
    LC_LIST_CARD_VIEW_APPEARED("LCListCardViewAppeared"),
    /** уход Списка карт */
    LC_LIST_CARD_VIEW_DISAPPEARED("LCListCardViewDisappeared");

    public final String eventName;

    @Override
    public final String getEventName() {
        return this.eventName;
    }

    CardListEvent(String eventName) {
        this.eventName = eventName;
    }
}
