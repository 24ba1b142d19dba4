/*
 * Copies the three paging counters unchanged into the core Paging model.
 */
@file:JvmName("PagingDTOKt")

package ru.renrevo.data.models.paging

import ru.renrevo.core.model.paging.Paging

fun PagingDTO.toPaging(): Paging {
  return Paging(totalCount, totalPages, currentPage)
}
