/*
 * Shows a confirmation screen after a card is added, with a message built from the card number and
 * a button that closes the host activity. onCreateView inflates the binding and stores it, and
 * onViewCreated then reads that stored binding to wire the button and fill the footer text from
 * the activity-scoped AddCardViewModel.
 */
package ru.renrevo.app.ui.cards.add

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import app.res.MainResourceIds
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.DateFormatter
import app.ui.binding.ActionCardBinding

class CardAddedFragment : BindingFragment<ActionCardBinding>() {

    @Inject
    lateinit var formattingService: DateFormatter

    companion object Factory {
        fun create(): CardAddedFragment = CardAddedFragment()
    }

    /**
     * The binding is stored before the root is returned, so that onViewCreated finds it set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ActionCardBinding.inflate(inflater, container, false)
        .apply { binding = this }
        .root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            actionButton.setOnClickListener { onCancelClicked(it) }

            // Scoping the provider to requireActivity() gives the same AddCardViewModel instance
            // to every fragment of this activity, so the card number entered earlier is still
            // there.
            ViewModelProvider(requireActivity(), viewModelFactory)
                .get(AddCardViewModel::class.java)
                .apply {
                    footer.messageText.text = getString(
                        MainResourceIds.cardNumberMessage,
                        formattingService.formatShortCardNumber(getCardNumber())
                    )
                }
        }
    }

    private fun onCancelClicked(view: View?) {
        // activity is null once the fragment is detached, and then nothing happens.
        activity?.finish()
    }
}
