package ru.renrevo.app.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that runs z0() when scrolling stops and again 300 ms after each change to the
 * adapter's data.
 */
class ProductsListRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    // Observer для отслеживания изменений данных адаптера
    private val dataObserver = object : AdapterDataObserver() {
        // Every observer callback posts its own delayed call. A burst of changes produces one z0()
        // per change, and none of them are merged.
        override fun a() {
            super.a()
            scheduleDelayedUpdate()
        }

        override fun b(positionStart: Int, itemCount: Int) {
            super.b(positionStart, itemCount)
            scheduleDelayedUpdate()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            scheduleDelayedUpdate()
        }

        override fun f(positionStart: Int, itemCount: Int) {
            super.f(positionStart, itemCount)
            scheduleDelayedUpdate()
        }
    }

    init {
        // The listener is attached once, from init via m(). An idle state runs z0() at once, with
        // no delay.
        val scrollListener = object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // При остановке скролла
                if (newState == SCROLL_STATE_IDLE) {
                    z0()
                }
            }
        }
        m(scrollListener)
    }

    /**
     * Отложенный на 300 мс вызов z0()
     */
    fun scheduleDelayedUpdate() {
        // The posted call runs on the UI thread. Any Exception thrown by z0() is dropped, so a
        // late call cannot crash the app.
        postDelayed({
            try {
                z0()
            } catch (e: Exception) {
                // Игнорируем ошибки
            }
        }, 300L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Отключаем observer при отключении от окна
        try {
            // Any exception from A() is ignored, so detaching never fails at this step.
            adapter?.A(dataObserver)
        } catch (e: Exception) {
            // Игнорируем возможные ошибки при отключении
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Снимаем observer с нового адаптера, если он уже был к нему подключён
        try {
            // Failures from A() are ignored, so setting an adapter never fails before
            // super.setAdapter runs.
            adapter?.A(dataObserver)
        } catch (e: Exception) {
            // Игнорируем возможные ошибки при отключении
        }

        // Вызываем родительский метод
        super.setAdapter(adapter)

        // Подключаем observer к новому адаптеру
        adapter?.y(dataObserver)
    }
}
