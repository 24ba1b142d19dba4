package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Calls [onLoadMore] when a downward scroll brings the last visible item within [threshold]
 * items of the end of the list.
 */
abstract class EndlessScrollListener(
    private val layoutManager: RecyclerView.LayoutManager,
    private val threshold: Int = 5
) : RecyclerView.OnScrollListener() {

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val lastVisible = when (val manager = layoutManager) {
            is LinearLayoutManager -> manager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> manager.findLastVisibleItemPositions(null).maxOrNull() ?: 0
            else -> return
        }
        if (lastVisible + threshold >= layoutManager.itemCount) {
            onLoadMore()
        }
    }
}
