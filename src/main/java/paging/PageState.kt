package paging

/**
 * Paging state of one list: the items loaded so far, the next page to request and the request
 * flags. Pages are numbered from 1.
 */
class PageState<T>(
    val items: T,
    var isLoading: Boolean = false,
    var isRefreshing: Boolean = false
) {
    var page: Int = 1
    var isLastPage: Boolean = false
}
