/*
 * Flow collector that puts each emitted card list on screen. On every emission it builds a new
 * CardListAdapter over the list and installs it on the fragment's recycler view. It also installs
 * a vertical LinearLayoutManager, because the RecyclerView will not lay out items without a layout
 * manager.
 */
package spay.sdk.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import app.spay.MissingBindingException;

public final class CardListCollector2 implements FlowCollector {

    public final BalanceSource fragment;


    public CardListCollector2(BalanceSource balanceSource) {
        this.fragment = balanceSource;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        List cards = (List) obj;
        BaseVmFragment baseVmFragment = this.fragment;
        int i = BalanceSource.initMarker;
        baseVmFragment.getClass();
        CardListAdapter cardListAdapter = new CardListAdapter(cards);
        // binding is null when the fragment has no live view. In that case the shared
        // MissingBindingException is thrown, instead of failing later on a null dereference.
        ViewBinding viewBinding = baseVmFragment.binding;
        if (viewBinding == null) {
            throw MissingBindingException.INSTANCE;
        }
        RecyclerView recyclerView = ((CardListBinding) viewBinding).recyclerView;
        // A fresh adapter is set per emission, so the previous list and its adapter are fully
        // replaced rather than diffed.
        recyclerView.setAdapter(cardListAdapter);
        // LinearLayoutManager takes the recycler view's own context, so styling follows that
        // view's theme.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        return Unit.INSTANCE;
    }
}
