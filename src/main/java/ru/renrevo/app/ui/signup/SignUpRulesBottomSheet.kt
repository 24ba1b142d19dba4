package ru.renrevo.app.ui.signup

import app.ui.binding.BottomSheetComposeHostBinding
import ru.renrevo.app.ui.signup.compose_components.AgreementLinkType
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Нижняя панель (BottomSheetDialog) для отображения правил оформления заказа,
 * правил участия в программе лояльности и политики обработки персональных данных.
 *
 * Тип документа передаётся аргументом [AgreementLinkType].
 */
class SignUpRulesBottomSheet : BaseThemedActivity<BottomSheetComposeHostBinding>() {

    /**
     * This is null when no arguments were set or the stored value is not an AgreementLinkType. It
     * is read once, on first access.
     */
    private val linkType: AgreementLinkType? by lazy {
        arguments?.getSerializable(ARG_LINK_TYPE) as? AgreementLinkType
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The dialog ignores back presses and outside taps. The onClose callback is the only
        // dismiss path shown here.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The sheet is configured on show, once the dialog's design_bottom_sheet container can be
        // found by id.
        dialog.setOnShowListener { di ->
            expandBottomSheet(di)
        }
        return dialog
    }

    /**
     * Функция принудительно разворачивает BottomSheetDialog на полный экран.
     * Используется для того, чтобы шторка сразу занимала максимально доступное
     * пространство и не позволяла частичное раскрытие.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        // Поиск корневого контейнера BottomSheet с идентификатором design_bottom_sheet
        val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(
            MaterialR.id.design_bottom_sheet
        )

        // If the container is not found, the behavior is left unchanged and the sheet keeps its
        // default partial expansion.
        bottomSheet?.let { sheet ->
            // Получение BottomSheetBehavior из найденного контейнера
            val behavior = BottomSheetBehavior.from(sheet)

            // Установка параметра для раскрытия содержимого на всю высоту экрана
            behavior.setFitToContents(false)

            // Отключение возможности скрытия панели
            behavior.setHideable(false)

            // Запрет на перетаскивание панели пользователем
            behavior.setDraggable(false)

            // Установка состояния панели в "полное раскрытие"
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): BottomSheetComposeHostBinding {
        return BottomSheetComposeHostBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val type = linkType
        val linkWithTitle: Pair<String, String>? = when (type) {
            AgreementLinkType.ORDER -> {
                "https://html.shop.example//html/order/index.html" to "Правила оформления заказа"
            }

            AgreementLinkType.CLUB -> {
                "https://html.shop.example//html/loyality/third.html" to "Правила участия в программе «Клуб друзей Ромашка»"
            }

            AgreementLinkType.PRIVACY -> {
                "https://html.shop.example/html/pda/pda_rule.html" to "Политика в отношении обработки персональных данных"
            }

            else -> {
                // A missing or unknown type ends up as an empty title and an empty URL. It does
                // not fail.
                null
            }
        }

        BottomSheetComposeHostBinding.bind(view).composeView.setContent {
            AppTheme {
                val title = linkWithTitle?.second ?: ""
                val url = linkWithTitle?.first ?: ""
                RulesContent(
                    title = title,
                    url = url,
                    onClose = { dismiss() }
                )
            }
        }
    }

    companion object {
        private const val ARG_LINK_TYPE = "ARG_LINK_TYPE"
        /**
         * The type travels in the arguments Bundle, so it is restored when the system recreates
         * the fragment.
         */
        fun newInstance(linkType: AgreementLinkType) = SignUpRulesBottomSheet().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_LINK_TYPE, linkType)
            }
        }
    }
}
