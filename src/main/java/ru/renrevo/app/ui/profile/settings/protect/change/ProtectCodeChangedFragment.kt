/*
 * Confirmation screen shown when the protect code has been changed. It inflates the shared action
 * layout, sets the message and button title, and the button ends the flow.
 */
package ru.renrevo.app.ui.profile.settings.protect.change

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ActionBinding
import ru.renrevo.app.R
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.common.extensions.openLink

class ProtectCodeChangedFragment : BindingFragment<ActionBinding>() {
    companion object {
        fun newInstance(): ProtectCodeChangedFragment {
            return ProtectCodeChangedFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val itemBinding = ActionBinding.inflate(inflater, container, false)
        // Storing the binding before returning the root lets onViewCreated reach the views; the
        // safe calls there skip setup if the binding is null.
        binding = itemBinding
        return itemBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.titleText?.setText(R.string.protectCodeChangedMessage)
        binding?.actionButton?.title = getString(R.string.go_to_main)
        binding?.actionButton?.setOnClickListener {
            onNavigateClick(it)
        }
    }

    /**
     * setResult comes before finish so the result is recorded before the activity closes; the main
     * deep link is opened in between.
     */
    private fun onNavigateClick(view: View) {
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().openLink("exampleapp://main")
        requireActivity().finish()
    }
}
