package ru.renrevo.app.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that runs invalidateItemDecorations() when scrolling stops and again 300 ms after each change to the
 * adapter's data.
 */
class ProductsListRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    // Observer для отслеживания изменений данных адаптера
    private val dataObserver = object : AdapterDataObserver() {
        // Every observer callback posts its own delayed call. A burst of changes produces one invalidateItemDecorations()
        // per change, and none of them are merged.
        override fun onChanged() {
            super.onChanged()
            scheduleDelayedUpdate()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            scheduleDelayedUpdate()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            scheduleDelayedUpdate()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            scheduleDelayedUpdate()
        }
    }

    init {
        // The listener is attached once, from init via addOnScrollListener(). An idle state runs invalidateItemDecorations() at once, with
        // no delay.
        val scrollListener = object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // При остановке скролла
                if (newState == SCROLL_STATE_IDLE) {
                    invalidateItemDecorations()
                }
            }
        }
        addOnScrollListener(scrollListener)
    }

    /**
     * Отложенный на 300 мс вызов invalidateItemDecorations()
     */
    fun scheduleDelayedUpdate() {
        // The posted call runs on the UI thread. Any Exception thrown by invalidateItemDecorations() is dropped, so a
        // late call cannot crash the app.
        postDelayed({
            try {
                invalidateItemDecorations()
            } catch (e: Exception) {
                // Игнорируем ошибки
            }
        }, 300L)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Подключаем observer снова при подключении к окну
        try {
            adapter?.registerAdapterDataObserver(dataObserver)
        } catch (e: IllegalStateException) {
            // Observer уже подключён
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Отключаем observer при отключении от окна
        try {
            // Any exception from unregistering is ignored, so detaching never fails at this step.
            adapter?.unregisterAdapterDataObserver(dataObserver)
        } catch (e: Exception) {
            // Игнорируем возможные ошибки при отключении
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Снимаем observer с текущего адаптера, если он уже был к нему подключён
        try {
            // Failures from unregistering are ignored, so setting an adapter never fails before
            // super.setAdapter runs.
            this.adapter?.unregisterAdapterDataObserver(dataObserver)
        } catch (e: Exception) {
            // Игнорируем возможные ошибки при отключении
        }

        // Вызываем родительский метод
        super.setAdapter(adapter)

        // Подключаем observer к новому адаптеру
        adapter?.registerAdapterDataObserver(dataObserver)
    }
}
