/*
 * Interface for types that expose a single View through a read-only property.
 */
package ru.renrevo.common.extensions

import android.view.View

interface ViewProvider {
    val view: View
}
