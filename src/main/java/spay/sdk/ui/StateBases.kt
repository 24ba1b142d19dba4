package spay.sdk.ui

/** A step's progress: loading, ready or done. */
abstract class BaseProcessState

/** A state that carries one flag. */
abstract class BaseFlagState

/** An event the SDK's features are fed. */
abstract class BaseSpayEvent : SpayEvent

/** The contract a feature's screen offers. */
interface BaseFeatureContract

/** The agreement check box's status. */
abstract class BaseCheckBoxStatus

/** A value handed on wrapped. */
abstract class BaseWrapper

/** An error a screen shows. */
abstract class BaseErrorState

/** Receives a number from a view. */
interface IntCallback {
    fun onIntEvent(value: Int)
}
