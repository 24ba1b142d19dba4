/*
 * Comparator over payment tools that orders them by amount, largest first, by comparing the second
 * tool's amount against the first's.
 */
package spay.sdk.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody;

public final class AmountComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        ListOfCardsResponseBody.PaymentToolInfo.Tool.AmountData amountData = ((ListOfCardsResponseBody.PaymentToolInfo.Tool) second).getAmountData();
        Long secondAmount = amountData != null ? Long.valueOf(amountData.getAmount()) : null;
        ListOfCardsResponseBody.PaymentToolInfo.Tool.AmountData amountData2 = ((ListOfCardsResponseBody.PaymentToolInfo.Tool) first).getAmountData();
        // Kotlin compareValues ranks null below any value, so with the arguments reversed, tools
        // without amount data sort after those with it. Example: amounts 100 and 500 give
        // compareValues(500, 100) > 0, so 500 sorts first.
        return ComparisonsKt.compareValues(secondAmount, amountData2 != null ? Long.valueOf(amountData2.getAmount()) : null);
    }
}
