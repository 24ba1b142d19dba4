package ru.renrevo.app.ui.basket.additionalorder

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * Lazy list item that shows the search field between two spacers, reading searchText on each
 * composition.
 */
internal class SearchItemContent(
    private val searchText: MutableState<TextFieldValue>,
    private val textWatcher: (TextFieldValue) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        renderSearchItem(item, composer, changed)
    }

    private fun renderSearchItem(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // 0x51 keeps bits 0, 4 and 6, so the result is 16 only when bit 4 is set and bits 0 and 6
        // are clear. For example, changed = 0x10 matches and 0x11 does not.
        if ((changed and 0x51) == 16 &&
            composer.j()
        ) {
            composer.L()
        } else {
            if (ComposerKt.J()) {
                // This trace start is paired with the ComposerKt.R() call under the same
                // ComposerKt.J() check at the end of this branch, so both must stay behind that
                // check.
                ComposerKt.traceEventStart(
                    1617807570,
                    changed,
                    -1,
                    "ru.renrevo.app.ui.basket.additionalorder.OrderShopsListInBasketView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrderShopsListInBasketView.kt:106)"
                )
            }
            val responsiveBoxModifier = Modifier

            SpacerKt.a(
                SizeKt.q(
                    responsiveBoxModifier,
                    0.dp,
                    16.dp
                ), composer,
                0
            )

            // Box with horizontal padding, emitted node by node
            val boxModifier = responsiveBoxModifier.padding(horizontal = 16.dp)
            val measurePolicy = BoxKt.h(Alignment.Companion.o(), false)
            val compositeKeyHash = ComposablesKt.a(composer, 0)
            val localMap = composer.q()
            val materializedModifier = ComposedModifierKt.f(composer, boxModifier)
            val companion = ComposeUiNode.Companion
            val factory = companion.a()
            if (composer.k() == null) {
                ComposablesKt.c()
            }
            composer.G()
            if (composer.g()) {
                composer.K(factory)
            } else {
                composer.r()
            }
            val updater = Updater.a(composer)
            Updater.b(updater, measurePolicy, companion.e())
            Updater.b(updater, localMap, companion.g())
            val setCompositeKeyHash = companion.b()
            // The key hash is written only when updater.g() holds or updater.B() differs from
            // compositeKeyHash, so an unchanged hash causes no write.
            if (updater.g() || updater.B() != compositeKeyHash) {
                updater.s(compositeKeyHash)
                updater.n(compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(updater, materializedModifier, companion.f())

            // Reading the state value here ties this item to searchText, so a new TextFieldValue
            // redraws the field.
            val text = searchText.value
            // text callback is remembered until textWatcher changes
            composer.A(-1487317433)
            val watcherChanged = composer.U(textWatcher)
            var onTextChange = composer.B()
            if (watcherChanged || onTextChange == Composer.Companion.a()) {
                onTextChange = { newText: TextFieldValue -> textWatcher(newText) }
                composer.s(onTextChange)
            }
            // The cast relies on this group's slot holding the lambda created just above.
            @Suppress("UNCHECKED_CAST")
            val textChangeCallback = onTextChange as (TextFieldValue) -> Unit
            composer.T()
            searchInOrderShopsListInBasket(
                text,
                textChangeCallback,
                composer,
                0
            )
            composer.u()

            // This spacer uses the unpadded modifier, so only the field gets the 16 dp horizontal
            // inset.
            SpacerKt.a(
                SizeKt.q(
                    responsiveBoxModifier,
                    0.dp,
                    16.dp
                ), composer,
                0
            )
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    }
}
