package app.spay

/** A view model was built while the storage held a state its screen can't show. */
class UnexpectedStateException(message: String) : IllegalStateException(message)
