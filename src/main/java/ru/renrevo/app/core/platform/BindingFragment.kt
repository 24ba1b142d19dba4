package ru.renrevo.app.core.platform

/**
 * Включает возможность bind'a.
 * При уничтожении представления каждого фрагмента приходит событие OnDestroyView, которое обнуляет
 * ссылку на биндинг.
 *
 * Это так же позволяет использовать binding для всех дочерних фрагментов.
 */
abstract class BindingFragment<ViewBind> : BaseFragment() {

    var binding: ViewBind? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped with the view hierarchy.
        binding = null
    }
}
