/*
 * Writes value with the putter that matches its runtime type, through the core-ktx edit block.
 * Null goes to putString, and other types such as Double throw.
 */
package ru.renrevo.common.extensions

import android.content.SharedPreferences
import androidx.core.content.edit

fun SharedPreferences.putValue(key: String, value: Any?) = when (value) {
    is String? -> edit { putString(key, value) }
    is Int -> edit { putInt(key, value) }
    is Boolean -> edit { putBoolean(key, value) }
    is Float -> edit { putFloat(key, value) }
    is Long -> edit { putLong(key, value) }
    else -> throw UnsupportedOperationException("Not yet implemented")
}
