/*
 * Renders the packing section of order details as a rounded card. The card holds a title, an
 * optional change caption and one bordered card per package. PackingOrderDetails is the entry
 * point and passes each Package to PackingOrderDetailsItem. That item lays out the package name,
 * any added-weight badge, icon, quantity, payload and price. When its editing flag is set, the
 * item also becomes clickable and shows a SelectedButton radio-style indicator.
 */
package ru.renrevo.app.ui.order.details.componentredesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.core.extension.formatUpToThreeDecimals
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subBorderColor
import ru.renrevo.core.model.basket.Package

@Composable
fun PackingOrderDetails(packagesChange:String?,packingItemData: List<Package>?){
    // The whole section is skipped when the list is null or empty, so callers need no guard.
    if(packingItemData != null && packingItemData.isNotEmpty()){
        Column(modifier = Modifier
            .fillMaxWidth().background(backgroundColor(), RoundedCornerShape(12.dp))
            .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(MainResourceIds.packingTitle),modifier = Modifier.fillMaxWidth(),
                style = getStyleText(TextSize.Heading(20.sp)))
            Spacer(Modifier.height(8.dp))
            // The caption and its extra 8dp gap appear only when a change text is supplied.
            packagesChange?.let {
                Text(text = packagesChange, modifier = Modifier.fillMaxWidth(), style = getStyleText(TextSize.Caption(14.sp)))
                Spacer(Modifier.height(8.dp))
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                // Each package uses the item's default arguments, so here every card is the
                // read-only variant: not clickable and with a plain border.
                packingItemData.forEach {PackingOrderDetailsItem(it) }
            }
        }

    }
}
@Composable
private fun PackingOrderDetailsItem(packingItem: Package,isEditing:Boolean=false,isLoading:Boolean?=null,selectedId:Int?=null,onClick:(Int)->Unit={}){
    // A package whose selection flag is null counts as unselected. This colour is used only by the
    // editable border.
    val selectedColor = if(packingItem.selectedPackage==true){
        mediumGray
    }else backgroundColor()
    // Only the editable variant is clickable and highlights the selected package
    Column( modifier = (if(isEditing)Modifier.fillMaxWidth().border(1.dp, selectedColor, RoundedCornerShape(12.dp)).clip(
        RoundedCornerShape(12.dp)).clickable{
        // The click reports the package id rather than the object. The caller decides what
        // selection means and supplies the new flags.
        onClick(packingItem.idPackage)
    }.padding(16.dp)
    else Modifier
        .fillMaxWidth().border(1.dp, borderColor(), RoundedCornerShape(12.dp))
        .padding(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row {
            Text(text = packingItem.titlePackage?:"", style = getStyleText(TextSize.Body(16.sp)))
            // A null added weight counts as zero, so the badge appears only for a positive value.
            // For example, 5 renders as "+5" between the icon and the image.
            if((packingItem.kglAddPackage?:0)>0){
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(painter = painterResource(DrawableIds.addedWeightIcon), contentDescription = null,
                        modifier= Modifier
                            .padding(start=12.dp)
                            .size(20.dp)
                            .align(Alignment.CenterVertically), tint = mediumGray)
                    Spacer(Modifier.width(8.dp))
                    Text(text = "+${packingItem.kglAddPackage}", style = getStyleText(TextSize.Highlighted(16.sp)))
                    Spacer(modifier = Modifier.width(4.dp))
                    Image(painter = painterResource(DrawableIds.addedWeightImage), contentDescription = null,
                        modifier= Modifier.width(33.dp).height(20.dp))

                }
            }
            // The selection indicator exists only in the editable variant.
            if(isEditing){
                // The weighted spacer takes the row's leftover width, which pushes the indicator
                // after the title and badge.
                Spacer(Modifier.weight(1f))
                // Elvis binds tighter than &&, so this reads as (isLoading ?: false) &&
                // (selectedId == idPackage). The spinner is therefore limited to the package whose
                // id matches the pending selection.
                SelectedButton(packingItem.selectedPackage ?:false, isLoading?:false&& selectedId==packingItem.idPackage)
            }

        }

        // SpaceBetween keeps the icon, quantity and payload group at the start and the price at
        // the end.
        Row(modifier= Modifier.padding(top=12.dp).fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Row {
                // Each of the icon, quantity and payload is drawn only when its field is non-null,
                // so the group can shrink to nothing.
                packingItem.iconUrlPackage?.let {
                    AsyncImage(
                        model = packingItem.iconUrlPackage,
                        contentDescription = null,
                        modifier = Modifier
                            .width(20.dp)
                            .height(26.dp)
                            .align(Alignment.CenterVertically),
                        contentScale = ContentScale.Fit
                    )

                }
                packingItem.quantityPackage?.let {
                    Text(
                        text = stringResource(
                            MainResourceIds.packageQuantity, it.toInt()
                        ),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 8.dp),
                        style = getStyleText(TextSize.Secondary(14.sp))
                    )
                }
                packingItem.payloadPackage?.let {
                    Text(
                        text = stringResource(
                            MainResourceIds.packagePayload, it.formatUpToThreeDecimals()
                        ),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 4.dp),
                        style = getStyleText(TextSize.Hint(14.sp))
                    )
                }
            }
            Text(
                text = stringResource(
                    MainResourceIds.packagePrice, packingItem.price.formatPriceFixed()
                ),
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                style = getStyleText(TextSize.Body(16.sp))
            )
        }

    }
}
@Composable
private fun SelectedButton(isCurrentSelect:Boolean, isProgress:Boolean = false){
    // The spinner replaces the circle only while progress is pending for a package that is not yet
    // selected. An already selected package keeps its filled indicator.
    if(isProgress && !isCurrentSelect){
        Box(modifier = Modifier
            .size(20.dp),
        contentAlignment = Alignment.Center){
            CircularProgressIndicator(color = mainTextColor())
        }
    }else{
        // The outer 20dp circle carries the state colour, and the inner background-coloured circle
        // hides most of it.
        val color = if(isCurrentSelect) mediumGray else subBorderColor()
        Box(modifier = Modifier
            .size(20.dp)
            .clip(CircleShape)
            .background(color=color),
            contentAlignment = Alignment.Center){
            // The inner circle sets the ring width at (20 − inner) / 2. When selected, (20 − 8) /
            // 2 = 6dp of mediumGray shows as a thick ring. When unselected, (20 − 18) / 2 = 1dp
            // forms a thin outline.
            Box(modifier = Modifier
                .size((if(isCurrentSelect) 8 else 18 ).dp)
                .clip(CircleShape)
                .background(backgroundColor())
            )
        }
    }
}
