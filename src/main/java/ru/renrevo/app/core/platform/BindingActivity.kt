package ru.renrevo.app.core.platform

/**
 * Включает возможность биндинга.
 *
 * При уничтожении каждой activity приходит событие OnDestroy, которое обнуляет
 * ссылку на биндинг.
 *
 * Это так же позволяет использовать binding для всех дочерних activity.
 */
abstract class BindingActivity<ViewBind> : BaseActivity() {

    var binding: ViewBind? = null

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy so the destroyed activity no longer holds its views.
        binding = null
    }
}
