/*
 * Shows a bottom sheet with an optional title, a fixed illustration, an optional HTML description
 * and a close button, drawn with Compose inside a view-based host layout. newInstance puts the
 * description and title into the fragment arguments, and the lazy properties read them back on
 * first use, so the values come from the arguments bundle the framework keeps when it recreates
 * the fragment. inflateBinding supplies the host layout, and onViewCreated binds it and sets the
 * Compose content. Both the title's close action and the button call dismiss.
 */
package ru.renrevo.app.ui.basket.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf

import ru.renrevo.app.core.platform.BaseBottomSheetFragment
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.HtmlText
import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet
import ru.renrevo.common.ui.core.AppTheme
import app.ui.binding.ComposeHostBinding as KglInfoBottomSheetBinding
import resources.Drawables
import res.Strings

class KglInfoBottomSheet : BaseBottomSheetFragment() {

    /**
     * The first read caches its result, so it must come after the arguments are set; it is only
     * read while composing. A missing bundle or key gives null.
     */
    private val descriptionLazy = lazy {
        arguments?.getString(DESCRIPTION_EXTRA)
    }
    private val description by descriptionLazy

    private val titleLazy = lazy {
        arguments?.getString(TITLE_EXTRA)
    }
    private val title by titleLazy

    companion object {
        private const val DESCRIPTION_EXTRA = "DESCRIPTION_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        /**
         * Either value may be null; getString then returns null and that part is shown without
         * text or left out.
         */
        fun newInstance(description: String?, title: String?): KglInfoBottomSheet =
            KglInfoBottomSheet().apply {
                arguments = bundleOf(
                    DESCRIPTION_EXTRA to description,
                    TITLE_EXTRA to title
                )
            }

        /**
         * Base spacing unit in dp; the spacers use multiples of it, for example 8 * 2 = 16 dp and
         * 8 * 4 = 32 dp.
         */
        private const val SPACING = 8
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): KglInfoBottomSheetBinding {
        // Passes false so the inflater does not attach the view itself, because the fragment
        // attaches the returned view.
        return KglInfoBottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the already created view again to reach its composeView.
        val binding = KglInfoBottomSheetBinding.bind(view)

        binding.composeView.setContent {
            AppTheme {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TitleBottomSheet(
                        title = title,
                        onClose = ::dismiss
                    )
                    Spacer(modifier = Modifier.size(SPACING.dp * 2))
                    Image(
                        painter = painterResource(id = Drawables.kgl_info),
                        contentDescription = null,
                    )
                    // The qualified this reads the fragment's property. A delegated property can't
                    // be smart-cast after the null check, so orEmpty is still needed below.
                    if (this@KglInfoBottomSheet.description != null) {
                        Spacer(modifier = Modifier.size(SPACING.dp))
                        HtmlText(
                            html = this@KglInfoBottomSheet.description.orEmpty()
                                .toSpanned(),
                            fontSize = 16f,
                        )
                    }
                    Spacer(modifier = Modifier.size(SPACING.dp * 4))
                    ActionButton(
                        text = stringResource(id = Strings.close),
                        onClick = ::dismiss,
                        modifier = Modifier
                            .heightIn(min = 48.dp)
                            .fillMaxWidth(),
                        state = remember { mutableStateOf(ActionButtonStates.Enabled) }
                    )
                    Spacer(modifier = Modifier.size(SPACING.dp * 2))
                }
            }
        }
    }
}
