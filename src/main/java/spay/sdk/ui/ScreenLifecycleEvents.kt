package spay.sdk.ui

/* The steps of a screen's lifecycle that BaseVmFragment sends to the screen's view model. */

object ScreenCreated : BaseViewState()

object TbDefault : BaseViewState()

/** The screen's view appeared: the step BaseVmFragment sends from onStart. */
typealias ViewAppeared = TbDefault

object ScreenResumed : BaseViewState()

object ScreenStopped : BaseViewState()

object ScreenDestroyed : BaseViewState()

/** A request failed in a way the screen reports as a common error. */
object CommonErrorEvent : BaseViewState()
