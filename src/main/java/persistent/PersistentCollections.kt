/*
 * Top-level factories that obtain a persistent list and a persistent set from implementation
 * calls.
 */
package persistent

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.j_2

public fun <E> persistentListOf(): PersistentList<E> = j_2.b()

public fun <E> persistentSetOf(): PersistentSet<E> = x.b_2.d.a()
