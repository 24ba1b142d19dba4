/*
 * Keeps three composable lambdas as object fields, so each is created once and reused wherever it
 * is passed. Two render sample hot keys from HotKeySamples: one as a sized, clipped HotKeyItem,
 * and one as a selected ItemHotKeyContainer with an empty click handler. The third is a success
 * slot for an async image.
 */
package ru.renrevo.app.ui.hotkeys.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import resources.Drawables
import samples.HotKeySamples

/**
 * hotKeyItemSample reads index 5, so hotKeys must hold at least six entries or the lookup throws
 * when the lambda runs. hotKeyContainerSample's first() throws on an empty list. successContent
 * ignores the loaded Success state and always draws the placeholder drawable at 28 dp.
 */
object ComposableSingletonsItemHotKeyContainerKt {

    // Sample hot key item with a fixed size and rounded corners.
    val hotKeyItemSample: @Composable () -> Unit = {
        HotKeyItem(
            Modifier
                .width(84.dp)
                .height(78.dp)
                .clip(RoundedCornerShape(8.dp)),
            HotKeySamples.hotKeys[5]
        )
    }

    // Fixed icon shown in the image slot of a hot key.
    val successContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit = {
        Image(
            painter = painterResource(Drawables.imagePlaceholder),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
    }

    // Sample container built from the first sample hot key.
    val hotKeyContainerSample: @Composable () -> Unit = {
        ItemHotKeyContainer(
            hotKey = HotKeySamples.hotKeys.first(),
            selected = true,
            onClick = {}
        )
    }
}
