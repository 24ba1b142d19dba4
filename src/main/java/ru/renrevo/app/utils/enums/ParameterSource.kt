/*
 * Implementers may build a parameter map from values; the default returns null.
 */
package ru.renrevo.app.utils.enums

import java.util.HashMap

interface ParameterSource {
    fun buildParams(parameterValue: List<Any>): HashMap<String, Any>? = null
}
