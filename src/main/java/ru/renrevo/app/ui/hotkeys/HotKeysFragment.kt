/*
 * Shows the user's hot keys as a horizontal list and reacts to taps on them. The list comes from
 * HotKeysViewModel and is pushed into the injected adapter again on every onResume. Taps arrive
 * through onHotKeyClicked, the HotKeysView callback. Depending on the key, it navigates with the
 * router, starts an activity, opens a web page with the user's hash appended, launches the pin
 * contract, or starts collecting a game token. After that, if the fragment is hosted inside
 * MainFragment, it logs the tapped key to both analytics services.
 */
package ru.renrevo.app.ui.hotkeys

import app.analytics2.AnalyticsTracker.EcommerceTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.yandex.metrica.YandexMetrica
import databinding.HotKeysBinding
import events.BindingResponseBankEvent
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.domain.model.HotKeyUIO
import ru.renrevo.app.ui.beam.landing.BeamFragment
import ru.renrevo.app.ui.cards.mycards.MyCardsFragment
import ru.renrevo.app.ui.favorites.list.FavoritesFragment
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.more.feedback.FeedbackFragment
import ru.renrevo.app.ui.more.scanner.ScanBadgeActivity
import ru.renrevo.app.ui.orderLog.OrderLogFragment
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorFragment
import ru.renrevo.app.ui.profile.settings.protect.PinCodeActivityContract
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.ui.shop.ShopsFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.extensions.openUrl

class HotKeysFragment : BaseFragment<HotKeysBinding>(), HotKeysView {

    /**
     * Created on first access and scoped to this fragment through the base class's
     * viewModelFactory.
     */
    private val viewModel: HotKeysViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        )[HotKeysViewModel::class.java]
    }

    @Inject
    lateinit var adapter: HotKeysAdapter

    /**
     * Registered as a field because the Activity Result API requires registration before the
     * fragment is started, and the result is ignored.
     */
    private val pinCardLauncher = registerForActivityResult(PinCodeActivityContract()) {}

    /**
     * Keeps the game-token collector so that a later tap cancels the earlier one rather than
     * adding a second collector.
     */
    private var gameTokenJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = HotKeysBinding.inflate(inflater, container, false).let {
        // Stores the binding so that getBindingOrNull can return it in onViewCreated.
        setBinding(it)
        return@let it.root
    }

    private fun refreshHotKeys() {
        // The whole list is replaced and every row is rebound, with no item-level diffing.
        adapter.setItems(viewModel.getHotKeys())
        adapter.notifyDataSetChanged()
    }

    override fun onHotKeyClicked(item: HotKeyUIO) {
        when (item) {
            HotKeyUIO.SHOPS -> {
                getRouter().navigate(ShopsFragment.newInstance(ShopsFragment.Type.PICK_UP))
            }

            HotKeyUIO.LUCH -> {
                YandexMetrica.reportEvent(
                    AnalyticEvent.LuchEnter.toString(),
                    AnalyticEvent.LuchEnter.buildAttributes(listOf(AnalyticParameters.EnterLuchHotKeys))
                )
                getRouter().navigate(BeamFragment.newInstance())
            }

            HotKeyUIO.FAVORITES -> {
                getRouter().navigate(FavoritesFragment.newInstance())
            }

            HotKeyUIO.CARDS -> {
                getRouter().navigate(MyCardsFragment.newInstance())
            }

            HotKeyUIO.BADGE -> {
                ScanBadgeActivity.start(requireActivity(), 4)
            }

            HotKeyUIO.SHUSH_LUCKY -> {
                // If the user or hash isn't loaded yet, the link opens without the hash.
                requireActivity().openUrl("https://www.shop.example/shashlychnyi-calculator/" + (getUserViewModel().user.value?.hash?.let { "?hash=$it" } ?: ""))
            }

            // Logs an element-click event of type StartOrdering before starting RootActivity.
            HotKeyUIO.BUY -> {
                EcommerceTracker.logEvent(
                    requireContext(),
                    AnalyticEvent.ElementClick.toString(),
                    Bundle().apply {
                        putString(AnalyticParameters.Type.displayName, AnalyticParameters.StartOrdering.displayName)
                    }
                )
                RootActivity.start(requireContext())
            }

            HotKeyUIO.FEEDBACK -> {
                getRouter().navigate(FeedbackFragment.newInstance())
            }

            HotKeyUIO.PIN_CARD -> {
                pinCardLauncher.launch()
            }

            HotKeyUIO.ORDER_LOG -> {
                getRouter().navigate(OrderLogFragment.newInstance())
            }

            HotKeyUIO.REFERAL_PROGRAM -> {
                getRouter().navigate(AmbassadorFragment.newInstance())
            }

            HotKeyUIO.GIFT_CARD -> {
                // Like the other page, this falls back to a link without the hash when no user
                // hash is loaded.
                requireActivity().openUrl("https://www.shop.example/podarochnie-carti" + (getUserViewModel().user.value?.hash?.let { "?hash=$it" } ?: ""))
            }

            HotKeyUIO.GAME_SHUSH_LUCKY -> {
                // The collector below keeps running until the view is destroyed or the key is
                // tapped again and is active only while RESUMED, so a token that arrives in the
                // background opens on the next resume.
                viewModel.loadGameToken()
                gameTokenJob?.cancel()
                gameTokenJob = viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        // Opens the game once a token arrives, then clears it
                        viewModel.gameToken.collect { value ->
                            if (!value.isNullOrBlank()) {
                                requireActivity().openUrl("https://game.shop.example/?gameToken=${value}")
                                // Clearing the token stops the same value from opening the game
                                // again when collection restarts on the next resume and reads the
                                // current value.
                                viewModel.gameToken.value = null
                            }
                        }
                    }
                }
            }

            else -> {}
        }
        // Analytics run only when the direct parent is MainFragment, and they run for every key,
        // including those that fall into the empty else branch. The Bundle event records the key's
        // title string, and the other event records its enum name.
        if (parentFragment is MainFragment) {
            EcommerceTracker.logEvent(
                requireContext(),
                AnalyticEvent.HotkeysNew.toString(),
                Bundle().apply {
                    putString(AnalyticParameters.HotkeysCategory.displayName, getString(item.title))
                }
            )
            YandexMetrica.reportEvent(
                AnalyticEvent.HotkeysNew.toString(),
                AnalyticEvent.HotkeysNew.buildAttributes(listOf(item.name))
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on resume picks up changes made elsewhere, such as edits made on the screen
        // opened by the edit button.
        refreshHotKeys()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBindingOrNull()?.run {
            // With reverseLayout set to true, a horizontal list puts position 0 at the end edge,
            // and the scroll to position 0 brings that end into view.
            hotKeysList.layoutManager = LinearLayoutManager(U1(), LinearLayoutManager.HORIZONTAL, true)
            hotKeysList.adapter = adapter
            hotKeysList.smoothScrollToPosition(0)
            // Nested scrolling is turned off, so the horizontal list does not pass its scroll to a
            // scrolling parent.
            hotKeysList.isNestedScrollingEnabled = false

            editButton.setOnClickListener {
                YandexMetrica.reportEvent(AnalyticEvent.EditHotKey.toString())
                getRouter().navigate(BindingResponseBankEvent.newInstance())
            }
        }
    }
}
