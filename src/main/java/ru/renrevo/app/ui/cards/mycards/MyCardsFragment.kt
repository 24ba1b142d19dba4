/*
 * Hosts a Compose screen of bank cards and gift cards inside a view-binding fragment, and sends
 * the screen's callbacks to bottom sheets, the add-card activity and snackbars. The bottom sheets
 * report back through fragment results on the activity's fragment manager. Listeners that live as
 * long as the composition pass those results to the view model as deletions or gift-card reloads.
 * A back press first clears any loading state, and the card list is requested again on every
 * resume.
 */
package ru.renrevo.app.ui.cards.mycards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsTracker
import app.ui.binding.ComposeHostBinding as MyCardsBinding
import resources.R
import ru.renrevo.app.core.extension.showMessageRes
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.cards.add.AddCardActivity
import ru.renrevo.app.ui.cards.mycards.addGiftCard.AddGiftCardBottomSheet
import ru.renrevo.app.ui.cards.mycards.compose.MyCardsAndGiftCardScreen
import ru.renrevo.app.ui.cards.mycards.deleteCard.DeleteCardBottomSheet
import ru.renrevo.app.ui.cards.mycards.giftCardDetails.CardDetailsBottomSheet
import ru.renrevo.app.ui.cards.mycards.giftCardDetails.GiftCardDetailsBottomSheet
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.core.extension.showSnackbar
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.giftCard.GiftCard
import ru.renrevo.core.model.user.Card

class MyCardsFragment: BindingFragment<MyCardsBinding>(), BackPressHandler {
    companion object {
        fun newInstance() = MyCardsFragment()
    }

    /**
     * Consumes the back press only while loading is true, and resets the flag so the next press is
     * not consumed here.
     */
    override fun handleBackPress(): Boolean {
        if (viewModel.loading.value) {
            viewModel.loading.value = false
            return true
        }
        return false
    }

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance survives
     * configuration changes and is created on first access.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[MyCardsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        this.binding = MyCardsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs an element-click event typed as the cards screen each time the view is created.
        AnalyticsTracker.EcommerceTracker.logEvent(requireContext(), AnalyticEvent.ElementClick.toString(), Bundle().apply {putString(AnalyticParameters.Type.displayName, AnalyticParameters.MyCards.displayName) })

        binding?.composeView?.setContent {
            RenreVoTheme() {

                // Unit as the key runs this effect once per composition. The listeners go on the
                // activity's manager, so sheets must post results there under these exact keys.
                DisposableEffect(Unit) {
                    requireActivity().supportFragmentManager.setFragmentResultListener("DELETE_CARD_EVENT", viewLifecycleOwner) { _, data ->
                        val giftCard = data.getSerializable("EXTRA_GIFT_DELETE_CARDS") as? GiftCard
                        // A sheet carries either a Card or a GiftCard, because the other argument
                        // is passed as null, so only one branch below fires; as? yields null when
                        // the extra is absent.
                        val card = data.getSerializable("EXTRA_DELETE_CARDS") as? Card
                        card?.let { viewModel.deleteCard(card) }
                        giftCard?.let { viewModel.deleteGiftCard(card = giftCard) }

                    }

                    // The result's contents are ignored; any add-gift-card result just reloads the
                    // gift cards.
                    requireActivity().supportFragmentManager.setFragmentResultListener("ADD_GIFT_CARD_EVENT", viewLifecycleOwner) { _, _ ->
                        viewModel.requestGiftCards()
                    }

                    onDispose {
                        // Clearing both keys on dispose keeps a stale composition's listeners from
                        // handling results after the content is replaced.
                        requireActivity().supportFragmentManager.clearFragmentResultListener("DELETE_CARD_EVENT")
                        requireActivity().supportFragmentManager.clearFragmentResultListener("ADD_GIFT_CARD_EVENT")

                    }
                }

                // The view model is passed as giftState, so the screen reads its state directly.
                MyCardsAndGiftCardScreen(
                    giftState = viewModel,
                    onBackPress = { requireActivity().onBackPressed() },
                    addCard = { addCard() },
                    onCardDelete = {
                        card -> fragmentNavigation.showBottomSheet(DeleteCardBottomSheet.newInstance(card, null))

                    },
                    onShowToast = { message ->
                        showSnackbar(msg = message)
                    },
                    onDeleteGiftCard = {
                        giftCard -> fragmentNavigation.showBottomSheet(DeleteCardBottomSheet.newInstance(null, giftCard))
                    },
                    onGiftCardDetails = {
                        giftCard -> fragmentNavigation.showBottomSheet(GiftCardDetailsBottomSheet.newInstance(giftCard))
                    },
                    onCardDetails = { card -> fragmentNavigation.showBottomSheet(CardDetailsBottomSheet.newInstance(card)) },
                    onAddGiftCard = { fragmentNavigation.showBottomSheet(AddGiftCardBottomSheet.newInstance()) }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the cards on return from the add-card screen, which adds one the list doesn't hold yet.
        viewModel.requestCards()
    }

    // Opens the add-card screen while fewer than three cards are linked, otherwise shows a message
    private fun addCard() {
        (viewModel.cardsFlow.value as? CardsState.CardsLoaded)?.cards?.let { cards ->
            if (cards.size < 3) {
                // With two loaded cards, 2 < 3 and the activity opens. If the state is not
                // CardsLoaded yet, the tap does nothing at all.
                AddCardActivity.start(requireContext())
            } else {
                showMessageRes(R.string.two_bank_card)
            }
        }
    }

}
