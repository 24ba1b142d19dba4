/*
 * Turns key/value pairs into a JSONObject and wraps its text as an OkHttp request body with the
 * application/json media type.
 */
package ru.renrevo.data.repository

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

// Builds a JSON request body from key/value pairs; pairs with a null value are skipped.
fun createJsonBody(vararg body: Pair<String, Any?>): RequestBody =
    JSONObject().apply {
        body.forEach { (key, value) ->
            if (value == "") {
                put(key, "")
            } else {
                value?.let {
                    // JSON objects, arrays, booleans and numbers are stored as they are,
                    // collections and maps are wrapped as JSON, and any other value is stored as
                    // its toString text.
                    when (it) {
                        is JSONObject -> put(key, it)
                        is JSONArray -> put(key, it)
                        is Collection<*> -> put(key, JSONArray(it))
                        is Boolean,
                        is Number -> put(key, it)
                        is Map<*, *> -> put(key, JSONObject(it))
                        else -> put(key, it.toString())
                    }
                }
            }
        }
    }.toJsonRequestBody()

/**
 * The whole object is serialized once here, so later changes to the JSONObject do not affect the
 * body.
 */
fun JSONObject.toJsonRequestBody(): RequestBody {
    val json = toString()
    return json.toRequestBody("application/json".toMediaType())
}
