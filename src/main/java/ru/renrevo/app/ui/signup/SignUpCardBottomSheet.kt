/*
 * Fills a form from the sign-up view model that the host activity shares. phoneInput gets a stored
 * card number, and codeInput gets the tail of the user's phone. The confirm button only dismisses
 * the sheet, and tearing down the view asks the same view model to show the data step.
 */
package ru.renrevo.app.ui.signup

import app.ui.binding.CardNumberMaskedFormBinding
import ru.renrevo.app.widgets.BaseThemedActivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

class SignUpCardBottomSheet : BaseThemedActivity<CardNumberMaskedFormBinding>() {

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): CardNumberMaskedFormBinding {
        return CardNumberMaskedFormBinding.inflate(layoutInflater, parent, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on any view teardown, so the data step is requested however the sheet was
        // closed.
        ViewModelProvider(
            this.requireActivity(),
            viewModelFactory
        )[SignUpViewModel::class.java].showDataStep()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = CardNumberMaskedFormBinding.bind(view)
        val signUpViewModel = ViewModelProvider(
            this.requireActivity(),
            viewModelFactory
        )[SignUpViewModel::class.java]
        val user = signUpViewModel.userState.value
        val cards = user?.data?.cards
        // If the user, its data or its cards is null, or the list is empty, phoneInput keeps its
        // current text.
        if (cards.isNullOrEmpty().not()) {
            // A card whose isMaster is exactly true wins, and otherwise index 0 is used. For
            // example, [A:false, B:true] gives B and [A:null, B:false] gives A.
            var card = cards?.firstOrNull { it.isMaster == true }
            if (card == null) {
                card = cards?.get(0)
            }
            binding.phoneInput.setText(card?.card)
        }
        binding.confirmButton.setOnClickListener { view1: View -> onCloseClicked(view1) }
        val userPhone = signUpViewModel.userState.value?.data?.phone
        if (userPhone != null) {
            // A phone longer than four characters keeps its last four, so "79001234567" gives
            // "4567". Four or fewer characters give "****".
            val lastFour = if (userPhone.length > 4) {
                userPhone.substring(userPhone.length - 4, userPhone.length)
            } else {
                "****"
            }
            binding.codeInput.setText(lastFour)
        }
    }

    companion object {
        fun newInstance(): SignUpCardBottomSheet {
            return SignUpCardBottomSheet()
        }
    }
}
