/*
 * Suspending identity for a Boolean: returns its argument as is and never actually suspends.
 */
package app.spay

public suspend fun booleanIdentity(value: Boolean): Boolean = value
