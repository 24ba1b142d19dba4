/*
 * Hosts a Compose view that draws ErrorViewTopSlide in the app theme for the current failure.
 * setError writes into state that the composition reads, so each new value recomposes the content
 * without inflating again; null is passed through unchanged.
 */
package ru.renrevo.app.widgets

import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import ru.renrevo.app.widgets.compose.ErrorViewTopSlide
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.error.Failure

/**
 * Частичное отображение ошибки
 */
class FeatureErrorView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs, 0) {

    /**
     * This state is read inside setContent, so assigning to it triggers recomposition.
     */
    private var errorState: MutableState<Failure?> = mutableStateOf(null)

    private var binding: CatalogGridAllRecommendationBinding? = null

    init {
        val view = CatalogGridAllRecommendationBinding.inflate(
            LayoutInflater.from(context),
            /*parent = */this,
            /*attachToRoot = */true
        )
        binding = view
        view.composeView.setContent {
            RenreVoTheme {
                ErrorViewTopSlide(errorState.value)
            }
        }
    }

    fun setError(failure: Failure?) {
        errorState.value = failure
    }
}
