package ru.renrevo.app.widgets

import app.res.ExtraResourceIds
import ru.renrevo.app.core.platform.BaseBottomSheetFragment

/**
 * Базовый фрагмент, задающий собственную тему.
 */
abstract class BaseThemedActivity : BaseBottomSheetFragment() {

    /**
     * Every subclass gets baseTheme unless it overrides this.
     */
    override fun getTheme(): Int {
        return ExtraResourceIds.baseTheme
    }

}
