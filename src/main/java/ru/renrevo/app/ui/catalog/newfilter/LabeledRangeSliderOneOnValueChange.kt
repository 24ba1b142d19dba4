package ru.renrevo.app.ui.catalog.newfilter

// No-op default callback for slider value changes.
internal object LabeledRangeSliderOneOnValueChange : Function2<ClosedFloatingPointRange<Float>, Boolean, Unit> {

    /**
     * Both arguments are ignored, so slider and text-field changes do nothing.
     */
    override fun invoke(
        _rangeFromSlider: ClosedFloatingPointRange<Float>,
        isTextFieldChange: Boolean
    ) = Unit

}
