/*
 * Hosts the card-binding flow under a toolbar and swaps fragments in content_frame whenever the
 * shared AddCardViewModel's step changes. The view model comes from this activity's
 * ViewModelProvider, so fragments that ask with requireActivity() get the same instance. Its init
 * sets ENTER_CARD, so the first observation shows the entry fragment. A successful add sets
 * CARD_ADDED, which replaces that fragment with the confirmation fragment.
 */
package ru.renrevo.app.ui.cards.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.R
import app.ui.binding.CoordinatorToolbarBinding
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.observeLiveData
import ru.renrevo.app.core.extension.setStatusBarColor2
import ru.renrevo.app.core.platform.BindingActivity

/**
 * Экран привязки карт
 */
class AddCardActivity : BindingActivity<CoordinatorToolbarBinding>() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, AddCardActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColor2(ContextCompat.getColor(this, R.color.statusBar))

        // The binding must be set before setSupportActionBar, because the toolbar is taken from
        // it.
        binding = CoordinatorToolbarBinding.inflate(layoutInflater).also { binding ->
            setContentView(binding.root)
        }
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_24dp)
            actionBar.setTitle(R.string.addCardTitle)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // This observer is the only place that switches screens; fragments change the step only
        // through the view model.
        observeLiveData(
            ViewModelProvider(this, viewModelFactory).get(
                AddCardViewModel::class.java
            ).step
        ) {
            when (it) {
                AddCardViewModel.Step.ENTER_CARD -> showAddCardScreen()
                AddCardViewModel.Step.CARD_ADDED -> showCardAddedScreen()
                else -> {}
            }
        }
    }

    /**
     * Returning true after onBackPressed makes the toolbar arrow act like the system back key.
     */
    override fun onSupportNavigateUp() = true.also { onBackPressed() }

    private fun showAddCardScreen() {
        supportFragmentManager.beginTransaction().apply {
            // replace keeps one fragment in content_frame, and the tag lets it be found by name.
            replace(R.id.content_frame, AddCardFragment.create(), "AddCardFragment")
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            commit()
        }
    }

    private fun showCardAddedScreen() {
        // The keyboard is hidden first because the number field leaves with the fragment being
        // replaced.
        binding?.coordinator?.let { hideKeyboard(it) }

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_frame, CardAddedFragment.create(), "CardAddedFragment")
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            commit()
        }
    }
}
