/*
 * Shows a bottom-sheet confirmation for deleting either a bank card or a gift card, which
 * newInstance places in the arguments. When the dialog is shown, the sheet is forced fully
 * expanded. Its content is a Compose screen whose title, message and button texts depend on
 * whether a bank card is present. Confirming posts both arguments back under a fragment result key
 * and closes the sheet.
 */
package ru.renrevo.app.ui.cards.mycards.deleteCard

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import app.res.DrawableIds
import app.res.MainResourceIds
import commonres.CommonStringRes
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import app.res.ResourceIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRender
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.giftCard.GiftCard
import ru.renrevo.core.model.user.Card

class DeleteCardBottomSheet : BaseThemedActivity<CatalogGridAllRecommendationBinding>() {
    @Inject
    lateinit var service: DateFormatter

    /**
     * Read lazily from the arguments on first access, so it must not be read before newInstance
     * has set them. A missing or wrongly typed value becomes null instead of throwing.
     */
    private val cardLazy = lazy { arguments?.getSerializable("CARD_EXTRA") as? Card }
    private val card get() = cardLazy.value

    /**
     * Read the same way as the bank card. Whichever of card and giftCard is non-null decides every
     * text in the sheet.
     */
    private val giftCardLazy = lazy { arguments?.getSerializable("CARD_GIFT_EXTRA") as? GiftCard }
    private val giftCard get() = giftCardLazy.value

    /**
     * The show listener runs once the dialog's views exist, which is the earliest point at which
     * the sheet frame can be found and expanded.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { expandBottomSheet(it) }
        }
    }

    companion object {
        /**
         * Exactly one of the two must be non-null. For example, (card, null) passes, while (null,
         * null) or two non-null values make require throw IllegalArgumentException.
         */
        fun newInstance(card: Card?, giftCard: GiftCard?) = DeleteCardBottomSheet().apply {
            require(
                !(card != null && giftCard != null ||
                        card == null && giftCard == null)
            )
            arguments = bundleOf(
                "CARD_EXTRA" to card,
                "CARD_GIFT_EXTRA" to giftCard
            )
        }

        /**
         * If the sheet frame is not found, the dialog keeps its default behaviour. With
         * skipCollapsed set, dragging the sheet down hides it instead of stopping at a collapsed
         * height.
         */
        private fun expandBottomSheet(di: DialogInterface) {
            val layout = (di as BottomSheetDialog).findViewById<FrameLayout>(ResourceIds.bottomSheet)
            if (layout != null) {
                val behaviour = BottomSheetBehavior.from(layout)
                behaviour.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }
    }

    /**
     * Inflated without attaching to parent, so the host adds the view itself.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the view that was already inflated rather than inflating a second one, so
        // composeView is the one on screen.
        CatalogGridAllRecommendationBinding.bind(view).apply {
            composeView.setContent {
                AppTheme {
                    // When card is null, every text falls back to the gift-card strings. For a
                    // number "4000123412345678" of length 16, substring(13, 16) gives "678". A
                    // null number makes the whole expression null, so "" is passed instead. Both
                    // button states are kept with remember so they survive recomposition. They
                    // start as Enabled, and nothing here changes them.
                    DialogBottomSheetRender(
                        titleBottomSheet = stringResource(if (card != null) CommonStringRes.deleteCardTitle else MainResourceIds.deleteGiftCardTitle),
                        // The message shows the last three characters of the number
                        description = if(card != null) stringResource(
                            MainResourceIds.deleteCardMessage,
                            card?.card?.substring(
                                (card?.card?.length ?: 3) - 3,
                                card?.card?.length ?: 0
                            ) ?: ""
                        ) else stringResource(
                            MainResourceIds.deleteGiftCardMessage,
                            giftCard?.number?.substring(
                                (giftCard?.number?.length ?: 3) - 3,
                                giftCard?.number?.length ?: 0
                            ) ?: ""
                        ),
                        drawableRes = DrawableIds.deleteCardImage,
                        title = stringResource(MainResourceIds.deleteCardValue),
                        buttonText = if (card != null) stringResource(MainResourceIds.cardPrimaryAction)
                        else stringResource(MainResourceIds.giftCardPrimaryAction),
                        onClickButton = { dismiss() },
                        modes = ActionButtonModes.OnlyTextMainColor(),
                        onClickClose = { dismiss() },
                        modesSecond = ActionButtonModes.Soft(),
                        buttonSecondText = if (card != null) stringResource(MainResourceIds.cardSecondaryAction)
                        else stringResource(MainResourceIds.giftCardSecondaryAction),
                        buttonStates = remember { mutableStateOf(ActionButtonStates.Enabled) },
                        buttonSecondStates = remember { mutableStateOf(ActionButtonStates.Enabled) }
                    ) {
                        // The result goes to the activity's fragment manager, so the listener for
                        // "DELETE_CARD_EVENT" must be registered there. One of the two bundle
                        // values is always null. Only this trailing lambda, the second button, posts the
                        // result, while the two named actions just dismiss.
                        requireActivity().supportFragmentManager.setFragmentResult(
                            "DELETE_CARD_EVENT", bundleOf(
                                "EXTRA_DELETE_CARDS" to card,
                                "EXTRA_GIFT_DELETE_CARDS" to giftCard
                            )
                        )
                        // The sheet closes only after the result is posted, so the listener still
                        // receives it.
                        dismiss()
                    }
                }
            }
        }
    }
}
