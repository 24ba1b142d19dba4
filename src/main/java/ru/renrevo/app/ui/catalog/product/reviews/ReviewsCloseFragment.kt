/*
 * Hosts a single row with a label and an action button, and finishes the hosting activity when
 * either one is tapped or when the view is destroyed. The layout comes from inflateBinding, and
 * onViewCreated binds that same view again to attach the click listeners.
 */
package ru.renrevo.app.ui.catalog.product.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ImageButtonRowBinding
import ru.renrevo.app.widgets.BaseThemedActivity

/**
 * Create instances through newInstance; the public no-arg constructor is kept for system recreation.
 */
class ReviewsCloseFragment constructor() : BaseThemedActivity<ImageButtonRowBinding>() {

    companion object {
        fun newInstance() = ReviewsCloseFragment()
    }

    /**
     * Because the activity is closed here as well, losing the view for any reason ends the
     * activity, not only a tap.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        closeScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Обработка нажатия на кнопку закрытия
        ImageButtonRowBinding.bind(view).apply {
            label.setOnClickListener { closeScreen() }
            actionButton.setOnClickListener { closeScreen() }
        }
    }

    private fun closeScreen() {
        requireActivity().finish()
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): ImageButtonRowBinding = ImageButtonRowBinding.inflate(layoutInflater, parent, false)
}
