package spay.sdk.ui

/** A card view's state; the default one is [DefaultCardViewState]. */
abstract class CardViewContainer

/** An empty state; [DefaultEmptyState] and [EmptyStateDefault] are its default ones. */
abstract class empty

/** Handles a screen's state; [DefaultStateHandler] is the default one. */
interface StateHandler

/** A screen's UI state; the default one is [DefaultUiState]. */
abstract class BaseUiState

/** The guideline a screen's content is laid out against; the default one is [GuidelineContainerDefault]. */
abstract class GuidelineContainer

/** A card's state on the card screens; [ReadyCardState] is the card ready to pay with. */
abstract class BaseCardState
