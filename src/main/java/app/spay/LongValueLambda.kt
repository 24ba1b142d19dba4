/*
 * Wraps a Long in a lambda that returns it on each call.
 */
package app.spay

fun LongValueLambda(value: Long): () -> Long = {
    value
}
