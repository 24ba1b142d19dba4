/*
 * Holds two non-null KglItem totals; as a plain class, it compares by reference.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class TotalKgls(
        val totalAddKgls: KglItem,
        val totalRemKgls: KglItem
): Serializable
