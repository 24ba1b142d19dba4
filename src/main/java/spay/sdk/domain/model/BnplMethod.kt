package spay.sdk.domain.model

/** The instalment plan the user picked. */
sealed class BnplMethod {
    object SixPartPayment : BnplMethod()
}
