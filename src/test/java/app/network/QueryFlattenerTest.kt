/*
 * flatten turns nested maps and lists into bracketed keys and drops null entries; an empty list
 * still yields one key with an empty value.
 */
package app.network

import org.junit.Assert.assertEquals
import org.junit.Test

class QueryFlattenerTest {
    @Test
    fun nestedMapsAndListsKeepTheirBracketedKeys() {
        assertEquals(
            listOf("filters[badge]" to "true", "filters[ids][0]" to "7", "filters[ids][1]" to "9"),
            flatten("filters", mapOf("badge" to true, "ids" to listOf(7, 9), "none" to null))
        )
        assertEquals(listOf("ids[0]" to ""), flatten("ids", emptyList<Int>()))
    }
}
