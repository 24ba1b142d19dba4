/*
 * Holds composable lambdas as vals of a single object, so each lambda instance is created once and
 * the same instance is returned on every access. The first seven take a LazyItemScope receiver and
 * so can only run as item content inside a lazy list: a loading placeholder, a progress spinner, a
 * vertical spacer and four full-size error views. The rest take no receiver and draw either
 * PromotionsListLoading or PromotionsWithGroupsListRender fed with sample promotions, each fixing
 * one combination of promotions state and groups state. Those previews pass no-op callbacks, so
 * clicks and paging requests in them do nothing. No state is shared between lambdas; each preview
 * creates its own list state through rememberLazyListState.
 */
package ru.renrevo.app.ui.promotions.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import drawables.AppDrawables
import commonres.CommonStringRes
import app.preview.MiscSamples
import app.preview.createPromotionGroups
import app.preview.createPromotionList
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.common.ui.basecompose.func.ErrorViewCell
import ru.renrevo.common.ui.basecompose.func.ErrorViewRender
import ru.renrevo.core.model.promotion.PromotionType

object `ComposableSingletons$PromotionsListRenderKt` {
  /**
   * Delegates to PromotionsListLoading; the LazyItemScope receiver is not used here and only lets
   * the lambda be passed where item content is expected.
   */
  val lambda_1: @Composable LazyItemScope.() -> Unit = {
    PromotionsListLoading()
  }

  /**
   * The spinner sits at the top-start of a column that fills the item's available height, with 8
   * dp padding on every side.
   */
  val lambda_2: @Composable LazyItemScope.() -> Unit = {
    Column(
        Modifier
            .fillMaxHeight()
            .padding(all = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      CircularProgressIndicator()
    }
  }

  /**
   * Adds 16 dp of vertical space between items; no width is set.
   */
  val lambda_3: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(height = 16.dp))
  }

  /**
   * The three ErrorViewRender lambdas share one layout and differ only in their image, title and
   * message resources. Title and message are resolved through stringResource, so they follow the
   * current configuration.
   */
  val lambda_4: @Composable LazyItemScope.() -> Unit = {
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
      ErrorViewRender(
          modifier = Modifier.fillMaxSize(),
          drawableRes = DrawableIds.firstErrorImage,
          titleStr = stringResource(MainResourceIds.firstErrorTitle),
          messageStr = stringResource(MainResourceIds.firstErrorMessage)
      )
    }
  }

  val lambda_5: @Composable LazyItemScope.() -> Unit = {
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
      ErrorViewRender(
          modifier = Modifier.fillMaxSize(),
          drawableRes = DrawableIds.secondErrorImage,
          titleStr = stringResource(MainResourceIds.secondErrorTitle),
          messageStr = stringResource(MainResourceIds.secondErrorMessage)
      )
    }
  }

  val lambda_6: @Composable LazyItemScope.() -> Unit = {
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
      ErrorViewRender(
          modifier = Modifier.fillMaxSize(),
          drawableRes = DrawableIds.thirdErrorImage,
          titleStr = stringResource(MainResourceIds.thirdErrorTitle),
          messageStr = stringResource(MainResourceIds.thirdErrorMessage)
      )
    }
  }

  val lambda_7: @Composable LazyItemScope.() -> Unit = {
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
      // This is the empty Modifier companion, so fillMaxSize is applied to a fresh chain and
      // nothing from outside is merged in.
      val modifier = Modifier
      // Unlike the views above, ErrorViewCell gets only an image and a title, both from the common
      // resource sets, and no message.
      ErrorViewCell(
          modifier = modifier.fillMaxSize(),
          drawableRes = AppDrawables.errorImage,
          titleStr = stringResource(CommonStringRes.errorText)
      )
    }
  }

  // Previews of the list with sample data in different list states
  val lambda_8: @Composable () -> Unit = {
    PromotionsWithGroupsListRender(
        listState = rememberLazyListState(),
        promotionsPaging = MiscSamples.paginate(createPromotionList()),
        type = PromotionType.PERSONAL,
        statePromotionsList = PromoListErrorItem,
        groupsState = PromoGroupListItem(createPromotionGroups()),
        loadNext = {},
        onClickGroup = { _, _ -> },
        onClickPromotion = { _, _ -> }
    )
  }

  /**
   * Takes the same arguments as the preview above: an error state for promotions while the groups
   * state holds sample groups.
   */
  val lambda_9: @Composable () -> Unit = {
    PromotionsWithGroupsListRender(
        listState = rememberLazyListState(),
        promotionsPaging = MiscSamples.paginate(createPromotionList()),
        type = PromotionType.PERSONAL,
        statePromotionsList = PromoListErrorItem,
        groupsState = PromoGroupListItem(createPromotionGroups()),
        loadNext = {},
        onClickGroup = { _, _ -> },
        onClickPromotion = { _, _ -> }
    )
  }

  /**
   * Shows only the loading composable on its own, outside any list and with no sample data; the
   * next lambda is the same.
   */
  val lambda_10: @Composable () -> Unit = {
    PromotionsListLoading()
  }

  val lambda_11: @Composable () -> Unit = {
    PromotionsListLoading()
  }

  /**
   * Both states are the same PromoListLoadingItem object, while sample paged promotions are still
   * supplied; the next lambda repeats these arguments.
   */
  val lambda_12: @Composable () -> Unit = {
    PromotionsWithGroupsListRender(
        listState = rememberLazyListState(),
        promotionsPaging = MiscSamples.paginate(createPromotionList()),
        type = PromotionType.PERSONAL,
        statePromotionsList = PromoListLoadingItem,
        groupsState = PromoListLoadingItem,
        loadNext = {},
        onClickGroup = { _, _ -> },
        onClickPromotion = { _, _ -> }
    )
  }

  val lambda_13: @Composable () -> Unit = {
    PromotionsWithGroupsListRender(
        listState = rememberLazyListState(),
        promotionsPaging = MiscSamples.paginate(createPromotionList()),
        type = PromotionType.PERSONAL,
        statePromotionsList = PromoListLoadingItem,
        groupsState = PromoListLoadingItem,
        loadNext = {},
        onClickGroup = { _, _ -> },
        onClickPromotion = { _, _ -> }
    )
  }

  /**
   * Both states use PromoListEmptyItem even though the paging source holds sample promotions;
   * repeated unchanged in the next lambda.
   */
  val lambda_14: @Composable () -> Unit = {
    PromotionsWithGroupsListRender(
        listState = rememberLazyListState(),
        promotionsPaging = MiscSamples.paginate(createPromotionList()),
        type = PromotionType.PERSONAL,
        statePromotionsList = PromoListEmptyItem,
        groupsState = PromoListEmptyItem,
        loadNext = {},
        onClickGroup = { _, _ -> },
        onClickPromotion = { _, _ -> }
    )
  }

  val lambda_15: @Composable () -> Unit = {
    PromotionsWithGroupsListRender(
        listState = rememberLazyListState(),
        promotionsPaging = MiscSamples.paginate(createPromotionList()),
        type = PromotionType.PERSONAL,
        statePromotionsList = PromoListEmptyItem,
        groupsState = PromoListEmptyItem,
        loadNext = {},
        onClickGroup = { _, _ -> },
        onClickPromotion = { _, _ -> }
    )
  }

  /**
   * IdleState is used for both states. Every preview here fixes the type to PERSONAL, so no other
   * PromotionType value is drawn.
   */
  val lambda_16: @Composable () -> Unit = {
    PromotionsWithGroupsListRender(
        listState = rememberLazyListState(),
        promotionsPaging = MiscSamples.paginate(createPromotionList()),
        type = PromotionType.PERSONAL,
        statePromotionsList = IdleState,
        groupsState = IdleState,
        loadNext = {},
        onClickGroup = { _, _ -> },
        onClickPromotion = { _, _ -> }
    )
  }

  val lambda_17: @Composable () -> Unit = {
    PromotionsWithGroupsListRender(
        listState = rememberLazyListState(),
        promotionsPaging = MiscSamples.paginate(createPromotionList()),
        type = PromotionType.PERSONAL,
        statePromotionsList = IdleState,
        groupsState = IdleState,
        loadNext = {},
        onClickGroup = { _, _ -> },
        onClickPromotion = { _, _ -> }
    )
  }
}
