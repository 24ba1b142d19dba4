/*
 * Shows a bottom sheet with an optional title, an optional HTML-formatted description and a
 * dismiss button. newInstance packs both strings into the fragment arguments under fixed keys, and
 * the lazy title and description properties read them back when the Compose content first
 * composes. onCreateDialog registers a show listener that forces the sheet fully expanded.
 * onViewCreated binds the inflated compose host and sets its content inside AppTheme.
 */
package ru.renrevo.app.ui.profile.ssg

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding as KglInfoBottomSheetBinding
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.extensions.toHtml
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.HtmlText
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.textStyle
import app.res.ResourceIds
import app.res.StringIds

class SSGInformationBottomSheet : BaseBottomSheet() {
    /**
     * Supplies the sheet's view as a compose host inflated without attaching to the parent;
     * onViewCreated binds the same view again to reach its composeView.
     */
    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ) = KglInfoBottomSheetBinding.inflate(layoutInflater, parent, false)

    /**
     * The cast throws if the base class returns a dialog other than a BottomSheetDialog. Expansion
     * waits for the show listener because the sheet container can only be looked up once the
     * dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { di ->
                expandBottomSheet(di)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KglInfoBottomSheetBinding.bind(view).composeView.setContent {
            AppTheme {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A 24 by 4 dp rounded bar drawn centred above the text.
                    Box(
                        modifier = Modifier
                            .width(24.dp)
                            .height(4.dp)
                            .background(
                                AppColors.backgroundColor(),
                                RoundedCornerShape(8.dp),
                            ),
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,

                    ) {
                        // A null title skips the Text entirely, but the 4 dp spacer below is still
                        // drawn.
                        title?.let {
                            Text(
                                text = it,
                                style = AppTextStyles.BodyTextStyle(20.sp).textStyle,
                                textAlign = TextAlign.Center
                            )
                        }
                        Spacer(
                            modifier = Modifier
                                .height(4.dp)
                        )

                        // let yields Unit when a description exists and null otherwise, so the 16
                        // dp spacer follows only a rendered description.
                        description?.let { HtmlText(it.toHtml(), fontSize = 16f) }
                            ?.also {
                                Spacer(
                                    modifier = Modifier.height(16.dp)
                                )
                            }
                    }
                    // remember keeps the same Enabled state across recompositions; nothing here
                    // changes it, so the button stays enabled and simply dismisses the sheet.
                    ActionButton(
                        text = stringResource(StringIds.dismissButtonText),
                        onClick ={ dismiss() },
                        state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                        modifier = Modifier
                            .heightIn(48.dp)
                            .fillMaxWidth(),
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }

    /**
     * Read once on first access; null when there are no arguments or the key is absent.
     */
    private val description by lazy {
        arguments?.getString("DESCRIPTION_EXTRA")
    }

    private val title by lazy {
        arguments?.getString("TITLE_EXTRA")
    }

    companion object {

        /**
         * Null strings are stored as null bundle values, so getString returns null for them and
         * that section is left out. The keys must match the ones read by title and description.
         */
        fun newInstance(
            description: String?,
            title: String?,
        ) = SSGInformationBottomSheet().apply {
            arguments = bundleOf(
                "DESCRIPTION_EXTRA" to description,
                "TITLE_EXTRA" to title,
            )
        }
    }

    /**
     * The dialog cast throws for any other dialog type; if the bottom sheet view is not found, the
     * sheet keeps its default state.
     */
    private fun expandBottomSheet(di: DialogInterface?) {
        (di as BottomSheetDialog)
            .findViewById<FrameLayout?>(ResourceIds.bottomSheet)
            ?.let { BottomSheetBehavior.from(it) }
            ?.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, dragging the sheet down hides it instead of leaving it
                // at the collapsed peek height.
                skipCollapsed = true
            }
    }
}
