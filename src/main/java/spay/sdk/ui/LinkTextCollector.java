/*
 * Flow collector that renders a payment-plan offer as text with clickable links. For each link at
 * index i, it attaches a ClickableLinkSpan over the character range ranges[i]. It then installs
 * LinkMovementMethod, which a TextView needs before ClickableSpan clicks are delivered, and sets
 * the spannable text.
 */
package spay.sdk.ui;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import app.spay.MissingBindingException;

public final class LinkTextCollector implements FlowCollector {

    public final BnplFragment fragment;


    public LinkTextCollector(BnplFragment bnplFragment) {
        this.fragment = bnplFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        PaymentPlanOffer paymentPlanOffer = (PaymentPlanOffer) obj;
        BnplFragment bnplFragment = this.fragment;
        int i = BnplFragment.initMarker;
        bnplFragment.getClass();
        // The spans are built on a mutable copy of the offer text, so the offer itself is not
        // changed.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(paymentPlanOffer.text);
        Iterator it = paymentPlanOffer.links.iterator();
        // The index pairs each link with the range at the same position. For example, links [a, b]
        // with ranges [(9,14), (19,25)] give span a over chars 9 to 14 and span b over chars 19 to
        // 25. ranges must hold at least as many entries as links, or get throws
        // IndexOutOfBoundsException.
        int i2 = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i3 = i2 + 1;
            // The index only goes negative if it wraps past Int.MAX_VALUE. throwIndexOverflow then
            // reports that instead of silently using a wrong index.
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE: text inserted at the span's end joins
            // the link, and text at its start does not. Each span also carries its index and the
            // fragment, so a click can be routed back with the right link.
            spannableStringBuilder.setSpan(new ClickableLinkSpan(bnplFragment, i2, (String) next), ((LinkRange) paymentPlanOffer.ranges.get(i2)).start, ((LinkRange) paymentPlanOffer.ranges.get(i2)).end, 34);
            i2 = i3;
        }
        ViewBinding viewBinding = bnplFragment.binding;
        // The text is fully built before the binding is checked. With no live view,
        // MissingBindingException is thrown and nothing is displayed.
        if (viewBinding == null) {
            throw MissingBindingException.INSTANCE;
        }
        TextView textView = ((CheckBoxBindings) viewBinding).textView;
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE keeps the text spannable inside the TextView, so the link spans
        // stay in effect.
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        return Unit.INSTANCE;
    }
}
