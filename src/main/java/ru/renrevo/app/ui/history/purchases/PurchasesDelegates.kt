/*
 * Dagger module that wires the purchases history list. Four providers expose the PurchasesFragment
 * as each listener interface the delegates need. createDelegates receives those bindings together
 * with a Context and a DateFormatter, builds eleven delegates, gives the listener-taking ones
 * their listener, and registers all of them in one SparseArrayCompat under StringIds keys.
 */
package ru.renrevo.app.ui.history.purchases

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import android.content.Context
import androidx.collection.SparseArrayCompat
import app.res.StringIds
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.LoadingDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate
import ru.renrevo.app.ui.history.purchases.adapters.ChequeClickListener
import ru.renrevo.app.ui.history.purchases.adapters.ChequeDelegateAdapter
import ru.renrevo.app.ui.history.purchases.adapters.ChequeMasterDelegate
import ru.renrevo.app.ui.history.purchases.adapters.CommentDelegateAdapter
import ru.renrevo.app.ui.history.purchases.adapters.DateHeaderDelegateAdapter
import ru.renrevo.app.ui.history.purchases.adapters.ExpandListener
import ru.renrevo.app.ui.history.purchases.adapters.GiftCardListener
import ru.renrevo.app.ui.history.purchases.adapters.HistoryGiftCardDelegateAdapter
import ru.renrevo.app.ui.history.purchases.adapters.PurchaseGroupDelegateAdapter
import ru.renrevo.app.ui.history.purchases.adapters.RepeatOrderClickListener
import ru.renrevo.app.ui.history.purchases.adapters.RepeatOrderDelegate
import ru.renrevo.app.ui.history.purchases.adapters.SummaryDelegateAdapter
import ru.renrevo.app.ui.history.purchases.adapters.TransactionDelegate

@Module
class PurchasesDelegates {

    @Provides
    fun provideRepeatOrderListener(fragment: PurchasesFragment) =
        fragment as RepeatOrderClickListener

    @Provides
    fun provideOnClickListener(fragment: PurchasesFragment) = fragment as ChequeClickListener

    @Provides
    fun provideKglMotionsListener(fragment: PurchasesFragment) = fragment as ExpandListener

    @Provides
    fun provideResendGiftCardListener(fragment: PurchasesFragment) = fragment as GiftCardListener

    @Provides
    fun createDelegates(
        appContext: Context,
        formattingService: DateFormatter,
        onClick: ChequeClickListener,
        onRepeatOrderClicked: RepeatOrderClickListener,
        kglMotionsClicked: ExpandListener,
        onResendGiftCard: GiftCardListener
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        // Only the cheque, group, repeat-order and gift-card delegates receive fragment listeners;
        // the others are built with no arguments.
        val dateHeaderDelegateAdapter = DateHeaderDelegateAdapter()
        val chequeMasterDelegate = ChequeMasterDelegate()
        val chequeDelegate = ChequeDelegateAdapter(
            onClick = onClick
        )
        // The ExpandListener is passed as listener, together with the application context
        // and the date formatter.
        val kglDelegateAdapter = PurchaseGroupDelegateAdapter(
            appContext = appContext,
            formattingService = formattingService,
            listener = kglMotionsClicked
        )
        val rangeViewDelegate = RangeViewDelegate()
        val transactionDelegate = TransactionDelegate()
        val loadingDelegateAdapter = LoadingDelegateAdapter()
        val commentDelegateAdapter = CommentDelegateAdapter()
        val summaryDelegateAdapter = SummaryDelegateAdapter()
        val repeatOrderDelegate = RepeatOrderDelegate(
            onClick = onRepeatOrderClicked
        )
        val historyGiftCardDelegateAdapter = HistoryGiftCardDelegateAdapter(onResendGiftCard)
        // Each delegate gets its own key. Because SparseArrayCompat.put overwrites on a repeated
        // key, colliding StringIds values would leave fewer than eleven delegates.
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            put(StringIds.purchasesDateHeader, dateHeaderDelegateAdapter)
            put(StringIds.purchasesChequeMaster, chequeMasterDelegate)
            put(StringIds.purchasesGroup, kglDelegateAdapter)
            put(StringIds.purchasesRangeView, rangeViewDelegate)
            put(StringIds.purchasesCheque, chequeDelegate)
            put(StringIds.purchasesTransaction, transactionDelegate)
            put(StringIds.purchasesLoading, loadingDelegateAdapter)
            put(StringIds.purchasesComment, commentDelegateAdapter)
            put(StringIds.purchasesSummary, summaryDelegateAdapter)
            put(StringIds.purchasesRepeatOrder, repeatOrderDelegate)
            put(StringIds.purchasesGiftCard, historyGiftCardDelegateAdapter)
        }
    }
}
