package app.spay

/** Events of the instalment plan screen: the user's taps. */
enum class TouchAction(override val eventName: String) : MetricEvent {
    TOUCH_CONTRACT_VIEW("TouchContractView"),
    TOUCH_AGREEMENT_VIEW("TouchAgreementView"),
    TOUCH_APPROVE_BNPL("TouchApproveBNPL"),
    TOUCH_CARD("TouchCard"),
    TOUCH_PAY("TouchPay")
}
