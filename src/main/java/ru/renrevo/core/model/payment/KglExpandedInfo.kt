/*
 * Two lists of ExpandedKglItem, addList and remList, compared by reference.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class KglExpandedInfo(
        val addList: List<ExpandedKglItem>,
        val remList: List<ExpandedKglItem>
): Serializable
