package ru.renrevo.app.ui.history.purchases.filters.list

/** Click handler for top bar back button */
internal class BackClickListener(private val fragment: HistoryFiltersFragment) : () -> Unit {
    override fun invoke() {
        onBackClick()
    }

    private fun onBackClick() {
        // Goes through the activity, so the usual back handling applies, as with the system back
        // button.
        fragment.requireActivity().onBackPressed()
    }
}
