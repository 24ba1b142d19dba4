/*
 * Exception that keeps the unrecognised option and puts it in its message as "Unknown option:
 * <option>".
 */
package app.spay

/**
 * As a data class, two instances with the same option are equal.
 */
data class UnknownFeatureOption(val option: String) : IllegalStateException("Unknown option: $option")
