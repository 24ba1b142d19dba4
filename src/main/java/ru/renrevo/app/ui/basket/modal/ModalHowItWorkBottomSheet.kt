package ru.renrevo.app.ui.basket.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yandex.metrica.YandexMetrica

import databinding.FragmentModalHowItWorkBinding

import ru.renrevo.app.core.extension.handleFailure
import ru.renrevo.app.ui.more.about.AboutFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.ui.core.AppTheme

import app.res.ResourceIds

class ModalHowItWorkBottomSheet private constructor() : BaseBottomSheet() {

    /**
     * Read lazily from the arguments; a missing or non-HowItWorkType value gives null, which leads
     * to x4() in onViewCreated.
     */
    private val typeModal by lazy {
        S1()?.getSerializable(TYPE_MODAL_DIALOG) as? HowItWorkType
    }

    companion object {
        private const val TYPE_MODAL_DIALOG = "type_modal_dialog"

        fun newInstance(
            typeModal: HowItWorkType,
        ): ModalHowItWorkBottomSheet {
            return ModalHowItWorkBottomSheet().apply {
                f4(
                    Bundle().apply {
                        putSerializable(
                            TYPE_MODAL_DIALOG,
                            typeModal
                        )
                    }
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet container is looked up only once the dialog is shown; if it is not found, the
        // default behaviour stays and no hide callback is added.
        dialog.setOnShowListener {
            setupRatio(it as BottomSheetDialog)
        }
        return dialog
    }

    private fun setupRatio(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<FrameLayout>(ResourceIds.bottomSheet) ?: return
        val behaviour = BottomSheetBehavior.from(bottomSheet)
        behaviour.P0(BottomSheetBehavior.STATE_EXPANDED)
        behaviour.O0(true)
        behaviour.Y(DismissCallback(this))
    }

    class DismissCallback(private val bottomNavigationDrawerFragment: ModalHowItWorkBottomSheet) :
        BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Every state other than hidden is ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                bottomNavigationDrawerFragment.x4()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    override fun onCreateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
    ) = FragmentModalHowItWorkBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentModalHowItWorkBinding.bind(view)
        typeModal?.let {
            // Reported only for the two express types, and again each time the view is recreated.
            if (it == HowItWorkType.EXPRESS_DELIVERY || it == HowItWorkType.EXPRESS_PICKUP) {
                YandexMetrica.reportEvent(AnalyticEvent.Prompts.toString(), AnalyticEvent.Prompts.buildParams(
                    listOf(AnalyticParameters.ExpressOrder)
                ))
            }
        }

        // Scoped to the activity, so the same HowItWorkViewModel instance outlives this sheet and
        // is shared with other fragments of that activity.
        val viewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(
                HowItWorkViewModel::class.java
            )
        typeModal?.let { type ->
            binding.composeView.setContent {
                val uiState by viewModel.currentTypeModal.collectAsState()
                // This runs inside the composition, so it repeats whenever this content
                // recomposes, for example on each new uiState, and must tolerate being called
                // again with the same type.
                viewModel.setTypeOrder(type)
                AppTheme {
                    DialogBottomSheet(
                        uiState,
                        {
                            x4()
                        },
                        { name, url ->
                            router.navigateTo(
                                AboutFragment.createScreen(name, url)
                            )
                        }, { x4() }, {
                            handleFailure(it)
                        }
                    )
                }
            }
        } ?: x4() // nothing to show without a modal type
    }
}
