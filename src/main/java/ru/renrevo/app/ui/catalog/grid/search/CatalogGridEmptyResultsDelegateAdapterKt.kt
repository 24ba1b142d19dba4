/*
 * Draws a static empty-state screen from four caller-supplied values, stacked in a column with a
 * 16dp horizontal padding and fixed spacers. The title comes first, start-aligned, then a drawable
 * image, then a subtitle and a description. JvmName fixes the generated class name for Java
 * callers.
 */
@file:JvmName("CatalogGridEmptyResultsDelegateAdapterKt")

package ru.renrevo.app.ui.catalog.grid.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

/**
 * icon goes straight to painterResource, so it must name a drawable resource.
 */
@Composable
fun EmptyState(
    title: String,
    subTitle: String,
    description: String,
    icon: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // Only the title overrides the column's centred alignment, pinning it to the start edge
        // inside the padding.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Start),
            style = getStyleText(TextSize.Body(20.sp))
        )
        Spacer(modifier = Modifier.height(16.dp))
        // contentDescription is null, so accessibility services treat the image as decorative.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(24.dp))
        // fillMaxSize makes the text span the full width, so CenterHorizontally does not move it.
        // TextAlign.Start gives the visible start-aligned layout.
        Text(
            text = subTitle,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Start,
            style = getStyleText(TextSize.Body(20.sp))
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Same layout as the subtitle, but in the smaller Description style at 16sp.
        Text(
            text = description,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Start,
            style = getStyleText(TextSize.Description(16.sp))
        )
    }
}
