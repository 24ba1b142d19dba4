/*
 * Builds the header item for the transactions filter. It is a full-width row with the title at the
 * start and, for long lists, a clickable label at the end that switches between show-all and
 * hide-all text. The label's text and click handler both use the same showAllTransaction state
 * that was passed in.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import app.res.MainResourceIds
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import ru.renrevo.app.ui.catalog.newfilter.filterCountLimit
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

/**
 * Builds the transactions header row. The show/hide toggle appears only when sortedList has more
 * entries than filterCountLimit.
 */
@Composable
internal fun TransactionsHeaderItem(
    sortedList: List<String>,
    showAllTransaction: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit {
    // The returned lambda reads showAllTransaction.value when it runs, so a change to that state
    // recomposes the header and updates the label.
    return {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TitleFieldFilterHistory("Транзакции")
            // The comparison is strict. A list with exactly filterCountLimit entries gets no
            // toggle label.
            if (sortedList.size > filterCountLimit) {
                Text(
                    text = stringResource(
                        id = if (!showAllTransaction.value) MainResourceIds.showAll else MainResourceIds.hideAll
                    ),
                    modifier = Modifier
                        .clickable(onClick = remember(showAllTransaction) { TransactionShowAllToggle(showAllTransaction) }),
                    style = getStyleText(TextSize.TextSizeH(14.sp))
                )
            }
        }
    }
}
