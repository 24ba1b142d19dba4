package spay.sdk.ui

/* The steps of a screen's lifecycle that BaseVmFragment sends to the screen's view model. */

object ScreenCreated : BaseViewState()

object TbDefault : BaseViewState()

object ScreenResumed : BaseViewState()

object ScreenStopped : BaseViewState()

object ScreenDestroyed : BaseViewState()

/** A request failed in a way the screen reports as a common error. */
object CommonErrorEvent : BaseViewState()
