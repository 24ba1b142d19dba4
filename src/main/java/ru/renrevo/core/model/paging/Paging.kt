/*
 * Holds a page position as three integers that are compared, hashed and printed by value, so equal
 * counts make equal objects in sets and maps.
 */
package ru.renrevo.core.model.paging

import java.io.Serializable

class Paging(
        val totalCount: Int,
        val totalPages: Int,
        val currentPage: Int
): Serializable{
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        if (other !is Paging) return false
        if (totalCount != other.totalCount) return false
        if (totalPages != other.totalPages) return false
        return currentPage == other.currentPage
    }

    /**
     * Folds the fields with multiplier 31 in declaration order; totalCount 10, totalPages 2 and
     * currentPage 1 give (10*31+2)*31+1 = 9673.
     */
    override fun hashCode(): Int{
        var result = totalCount.hashCode()
        result = 31 * result + totalPages.hashCode()
        result = 31 * result + currentPage.hashCode()
        return result
    }

    override fun toString(): String{
        return "Paging(totalCount=$totalCount, totalPages=$totalPages, currentPage=$currentPage)"
    }
}
