package ru.renrevo.app.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.res.ExtraResourceIds
import ru.renrevo.app.core.platform.BaseBottomSheetFragment

/**
 * Базовый фрагмент, задающий собственную тему.
 */
abstract class BaseThemedActivity<Binding : ViewBinding> : BaseBottomSheetFragment() {

    /** Each sheet inflates its own binding type; onCreateView shows its root. */
    abstract override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): Binding

    /**
     * Every subclass gets baseTheme unless it overrides this.
     */
    override fun getTheme(): Int {
        return ExtraResourceIds.baseTheme
    }

}
