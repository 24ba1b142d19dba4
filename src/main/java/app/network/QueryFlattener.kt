/*
 * Recursively flattens a value into bracketed key/value pairs: flatten("f", mapOf("a" to listOf(1,
 * 2))) gives f[a][0]=1 and f[a][1]=2. Null values produce no pair, and map entries follow the
 * map's iteration order.
 */
package app.network

fun flatten(key: String, value: Any?): List<Pair<String, String>> {
    return when (value) {
        is List<*> -> {
            if (value.isEmpty())
                // An empty list still yields one pair, key[0], with an empty value.
                arrayListOf(Pair("$key[0]", ""))
            else
                value.flatMapIndexed { index, v ->
                    flatten("$key[$index]", v)
                }
        }
        is Map<*, *> -> value.entries.fold(arrayListOf<Pair<String, String>>()) { acc, v ->
            acc.also {
                acc.addAll(
                    flatten(
                        "$key[${v.key}]",
                        v.value
                    )
                )
            }
        }
        else -> if (value == null) arrayListOf() else arrayListOf(Pair(key, value.toString()))
    }
}
