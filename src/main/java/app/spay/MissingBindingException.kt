package app.spay

/** Thrown when a screen reads its view binding after its view is gone. */
object MissingBindingException : IllegalStateException("The screen's view binding is not available")
