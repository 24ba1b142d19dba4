/*
 * A filters button with a title and a numeric badge. The badge container appears only for positive
 * counts. Click listeners go to the inner touch area instead of the frame itself.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.res.StyleableAttrs
import app.ui.binding.FiltersButtonBinding
import ru.renrevo.app.core.extension.gone
import ru.renrevo.common.extensions.emptyString

/**
 * Кнопка отображения фильтров
 */
class FiltersButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs, 0) {

    private var binding: FiltersButtonBinding? = FiltersButtonBinding.inflate(
        LayoutInflater.from(context),
        /* parent = */this
    )

    var badge = 0
        set(value) {
            // Badge 3 shows the container with "3". A value of 0 or below hides it, though the
            // text is still updated.
            binding?.containerFrame?.visibility = if (value > 0) View.VISIBLE else View.GONE
            binding?.leftText?.text = value.toString()
            field = value
        }

    @Override
    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener goes to touchArea only, so a click registers only on that child's area.
        binding?.touchArea?.setOnClickListener(listener)
    }

    var title: String = String.emptyString()
        set(value) {
            binding?.rightText?.text = value
            field = value
        }

    init {
        // Hidden at start because the badge begins at 0 and its setter does not run for the
        // initial value.
        binding?.containerFrame?.gone()
        readStyleAttributes(attrs)
    }

    /**
     * Чтение настроек из аттрибутов
     */
    private fun readStyleAttributes(attrs: AttributeSet) {
        val a: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.FiltersButton, 0, 0)

        // The XML title goes straight into the text view, so the title property stays empty until
        // it is set from code.
        binding?.rightText?.text = a.getString(StyleableAttrs.FiltersButton_title)
        a.recycle()
    }
}
