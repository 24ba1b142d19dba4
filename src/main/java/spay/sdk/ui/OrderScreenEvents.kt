package spay.sdk.ui

/** What happens on the order screen (the order's web page): the user's taps and the page appearing and going. */
sealed class ViewEvent
object BackClicked : ViewEvent()
object ShareClicked : ViewEvent()
object WebViewAppeared : ViewEvent()
object WebViewDisappeared : ViewEvent()

/** Takes the order screen's events. */
interface OrderActionListener {
    fun handleEvent(event: ViewEvent)
}

/** The order screen asks to share [text] (the order's link in its message). */
data class ShareEffect(val text: FormattedText)

/** The order screen's state: the bank's id of the payment and the order's link to share. */
data class ScreenStateTransform(val transactionId: String?, val shareLink: String?) : ScreenState()
