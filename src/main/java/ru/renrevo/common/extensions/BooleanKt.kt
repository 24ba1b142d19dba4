/*
 * Converts a Boolean to an Int: true gives 1, false gives 0.
 */
package ru.renrevo.common.extensions

fun Boolean.boolToInt() = if(this) 1 else 0
