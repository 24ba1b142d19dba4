package ru.renrevo.app.core.extension

/**
 * Returns the value of the smallest key not less than [width], or of the largest key if there is none.
 */
fun Map<Int, String>.getClosestValue(width: Float): String? = keys
    .map { Pair(it, it - width) }
    .filter { it.second >= 0 }
    .minByOrNull { it.second }
    ?.let { get(it.first) } ?: keys.maxOrNull()?.let { get(it) }
