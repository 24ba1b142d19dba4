/*
 * Turns a product's catalog blocks into one flat list of adapter rows and rebuilds that list
 * whenever the blocks response, the expand/collapse map or the loaded basket emits. requestBlocks
 * joins these sources with combineLatest. On each emission it clears viewItems and carouselFlows,
 * walks every top-level block through the recursive parseBlock, may append the AC section, and
 * posts the list to blocks. toggleBlock changes the shared expandedBlocks map in place and
 * re-emits it, which sets off another rebuild. basketSupport handles add-to-basket; its callbacks
 * forward errors to errorEvents, mark matching carousel states Pending and store the updated
 * basket.
 */
package ru.renrevo.app.ui.catalog.product.details

import app.adapter.DiffItem
import android.app.Application
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.ErrorHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import app.api.AppCache
import app.api.BasketApi
import app.api.CatalogApi
import app.api.OrdersApi
import app.api.UserApi
import app.res.ColorIds
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.extractYoutubeId
import ru.renrevo.app.core.extension.extractYoutubeStartSeconds
import ru.renrevo.app.core.extension.isYoutubeUrl
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BasketHost
import ru.renrevo.app.ui.catalog.BasketSupport
import ru.renrevo.app.ui.catalog.CatalogBasketListener
import ru.renrevo.app.ui.catalog.CatalogSheetState
import ru.renrevo.app.ui.catalog.product.carousel.AddToBasketState
import ru.renrevo.app.ui.catalog.product.carousel.PersonalProductsListState
import ru.renrevo.app.ui.catalog.product.details.adapter.ManufactoryItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ManufactorySimilarViewItem
import ru.renrevo.app.ui.catalog.product.details.adapter.MillesimeViewItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductCarouselViewItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductExpandItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductInfoItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductLeftIconViewItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductLevelItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductLevelMultiplayItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductLongTextItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductTableSpecItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductTitleItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductVideoExoPlayerViewItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductVideoViewItem
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.app.ui.common.adapter.delegates.TextItem
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.BasketPersonalProductsResponse
import ru.renrevo.core.model.catalog.Block
import ru.renrevo.core.model.catalog.BlocksResponse
import ru.renrevo.core.model.catalog.DisplayType
import ru.renrevo.core.model.product.Manufactory
import ru.renrevo.core.model.productdetails.FieldType
import javax.inject.Inject

/**
 * orderRepository is not kept as a property because it is only passed on to basketSupport.
 */
class ProductDetailsBlocksViewModel @Inject constructor(
  private val app: Application,
  private val catalogRepository: CatalogApi,
  private val basketRepository: BasketApi,
  orderRepository: OrdersApi,
  private val profileRepository: UserApi,
  private val errorHandler: ErrorHandler,
  private val helperRepository: AppCache,
) : DisposableViewModel(),
  BasketHost {

  /**
   * Only setBasketValue writes this, and basketSupport calls it on basket updates. parseBlock does
   * not read this field; it uses the basket from the combined stream instead.
   */
  var basket: Basket? = null
    private set
  /**
   * The value is LOADING on subscribe, then SUCCESS with viewItems or ERROR, and it becomes null
   * after clearBlocks. SUCCESS carries the same viewItems list object each time, and that list is
   * cleared and refilled on the next emission.
   */
  val blocks = MutableLiveData<Data<List<DiffItem>>>()
  private val viewItems = mutableListOf<DiffItem>()
  val errorEvents = SingleLiveEvent<CatalogSheetState>()

  /**
   * Holds one state flow for each PRODUCTS field, in parse order. It is cleared on every rebuild,
   * so the pending marking in onAddToBasketProgress reaches only carousels from the latest list.
   */
  val carouselFlows = mutableListOf<MutableStateFlow<PersonalProductsListState>>()

  /**
   * Passed as isStopVideo to every non-YouTube video item, so a change to this one state reaches
   * all of them. Nothing in this class sets it.
   */
  val loading = mutableStateOf(false)

  override val basketSupport = BasketSupport(
    profileRepository = profileRepository,
    basketRepository = basketRepository,
    orderRepository = orderRepository,
    scope = viewModelScope,
    errorHandler = errorHandler,
    basketSupportCallBacks = object : CatalogBasketListener {
      override fun showError(showError: CatalogSheetState) {
        errorEvents.setValue(showError)
      }

      override fun onAddToBasketProgress(
        addProductToBasketParams: AddProductToBasketParams,
        progress: Boolean
      ) {
        // Runs the listener's default handling first, then adds the carousel update, which happens
        // only when progress starts.
        super.onAddToBasketProgress(addProductToBasketParams, progress)
        if (progress)
          // Searches every carousel, so a product that shows up in two carousels is set to Pending
          // in both. A finished progress leaves the states unchanged here.
          carouselFlows.forEach { steta ->
            steta.value.addToBasketStatesList.filter {
              (it.value.params.idProduct == addProductToBasketParams.idProduct)
            }.forEach {
              it.value = AddToBasketState.Pending(addProductToBasketParams)
            }
          }
      }

      override fun onBasketUpdated(basket: Basket?) {
        setBasketValue(basket)
      }
    }
  )

  /**
   * The default empty map gives combineLatest a value at once, so the first build does not wait
   * for a toggle. Keys are Block values, so lookups rely on Block's equals and hashCode.
   */
  private val expandedBlocks = BehaviorSubject.createDefault<HashMap<Block, Boolean?>>(hashMapOf())

  /**
   * Appends the rows for one block and then, recursively, for its children to viewItems. Only
   * top-level calls pass the first-level flags; children use the defaults, so they never add a
   * divider or a leading spacer.
   */
  private fun parseBlock(
    basket: Basket?,
    expandedMap: Map<Block, Boolean?>,
    block: Block,
    viewItems: MutableList<DiffItem>,
    firstLevel: Boolean = false,
    lastItemFirstLevel: Boolean = false,
    firstItemFirstLevel: Boolean = false
  ) {
    // A block with no entry in the map is expanded, as toggleBlock counts it; a collapsed block
    // keeps its title row, which toggles it, and leaves out its fields and children.
    val expanded = expandedMap[block] ?: true
    if (block.showTitle) {
      viewItems += ProductExpandItem(block, block.title, block.icon, expanded)
    } else {
      // When the first top-level block hides its title, an empty title row is put in its place as
      // top spacing.
      if (firstItemFirstLevel)
        viewItems += ProductTitleItem("", paddingBottomDps = 0)
    }

    // Cleared by any PRODUCTS field, and this suppresses the divider after the block unless the
    // block is the last top-level one.
    var blockHasValues = true

    if (expanded) block.fields.forEachIndexed { i, field ->
      when (field.type) {
        // YouTube links become an embedded item with the id and start seconds taken from the URL,
        // and other links use the ExoPlayer item. Values with a null url add nothing.
        FieldType.VIDEO -> {
          if (field.showTitle == true) {
            val title = field.title
            viewItems += ProductTitleItem(title = title, paddingBottomDps = 16)
          }

          field.objValues?.forEach { fieldValue ->
            fieldValue.url?.let { url ->
              if (url.isYoutubeUrl()) {
                viewItems += ProductVideoViewItem(
                  id = Uri.parse(fieldValue.url ?: "").extractYoutubeId(),
                  timeVideo = Uri.parse(fieldValue.url ?: "").extractYoutubeStartSeconds(),
                )
              } else {
                viewItems += ProductVideoExoPlayerViewItem(url = url, isStopVideo = loading)
              }
            }
          }
        }
        // One spec row for each value, name against value; a null value shows as an empty string.
        FieldType.PARAM_VALUE -> {
          if (field.showTitle == true) {
            viewItems += ProductTitleItem(title = field.title, paddingBottomDps = 0)
          }
          viewItems += field.objValues?.map {
            ProductTableSpecItem(
              title = it.name,
              value = it.value ?: "",
              description = null,
            )
          } ?: emptyList()
        }
        // Each products field gets its own flow, registered in carouselFlows so basket progress
        // callbacks can reach its add-to-basket states.
        FieldType.PRODUCTS -> {
          blockHasValues = false

          val title = if (field.showTitle == true) field.title else null

          val basketPersonalProductsResponse = BasketPersonalProductsResponse(
            personalTitle = title,
            info = null,
            itemsPersonal = field.products
          )

          val productShortListFlow = MutableStateFlow(
            PersonalProductsListState(
              personalProductsList = basketPersonalProductsResponse
            )
          )

          carouselFlows += productShortListFlow

          // Only a description equal to this fixed text chooses the millesime layout; a null
          // description compares unequal and falls to the plain carousel.
          if (field.description.equals("Миллизимы")) {
            if (field.showTitle == true) {
              val title = field.title
              viewItems += ProductTitleItem(title = title, paddingTopDps = 16, paddingBottomDps = 8)
            }

            viewItems.add(
              MillesimeViewItem(
                state = productShortListFlow,
                basketItems = basket?.basketItems ?: emptyList(),
                refresh = {
                },
                titlePrevious = field.title,
                isSSg = false,
                basketRecomNumberForTag = null
              )
            )
          } else {
            viewItems.add(
              ProductCarouselViewItem(
                state = productShortListFlow,
                basketItems = basket?.basketItems ?: emptyList(),
                refresh = {
                },
                titlePrevious = field.title,
                isSSg = false,
                basketRecomNumberForTag = null
              )
            )
          }

          // An empty title with 24 dp bottom padding serves only as spacing below the carousel.
          viewItems += ProductTitleItem(
            title = "",
            paddingBottomDps = 24
          )
        }
        // In TABLE blocks each value gets its own spec row that repeats the field title; in other
        // blocks the title appears once, followed by one text row per value.
        FieldType.OBJECT -> {
          if (block.displayType == DisplayType.TABLE) {
            field.objValues?.forEach { fieldValue ->
              viewItems += ProductTableSpecItem(
                title = if (field.showTitle == true) field.title else "",
                value = fieldValue.name,
                description = fieldValue.description
              )
            }
          } else {
            if (field.showTitle == true) {
              val title = field.title
              viewItems += ProductTitleItem(title = title, paddingBottomDps = 0)
            }
            viewItems += field.objValues?.map {
              TextItem(
                value = it.name
              )
            } ?: emptyList()
          }
        }
        FieldType.LEVEL -> {
          if (field.showTitle == true) {
            val title = field.title
            viewItems += ProductTitleItem(
              title = title,
              paddingBottomDps = 0,
              styleText = TextSize.TextSizeCapA(16.sp)
            )
          }

          // A multiple field with values becomes one combined item. A multiple field with null or
          // empty values falls to the loop below and adds nothing.
          if (field.multiple && !field.objValues.isNullOrEmpty()) {
            viewItems += ProductLevelMultiplayItem(field.objValues!!)
          } else {
            field.objValues?.forEach { fieldValue ->
              viewItems += ProductLevelItem(
                description = fieldValue.value ?: "",
                icon = fieldValue.logo
              )
            }
          }
        }
        // TABLE blocks show the scalar as one spec row; other blocks show an optional title
        // followed by the value.
        FieldType.SCALAR -> {
          if (block.displayType == DisplayType.TABLE) {
            viewItems += ProductTableSpecItem(
              title = if (field.showTitle == true) field.title else "",
              value = field.displayValue,
              description = field.description
            )
          } else {
            if (field.showTitle == true) {
              // Adds 12 dp of top padding when the row before is a title row, such as a spacer, so
              // two titles do not touch.
              val lastDecorationPlaceHolder = when (viewItems.lastOrNull()) {
                is ProductTitleItem -> 12
                else -> 0
              }
              // INLINE blocks use the 16 sp caps title style, and other display types use the
              // default style.
              if (block.displayType == DisplayType.INLINE)
                viewItems += ProductTitleItem(
                  title = field.title,
                  styleText = TextSize.TextSizeCapA(16.sp),
                  paddingTopDps = lastDecorationPlaceHolder,
                  paddingBottomDps = 0
                )
              else
                viewItems += ProductTitleItem(
                  title = field.title,
                  paddingTopDps = lastDecorationPlaceHolder,
                  paddingBottomDps = 0
                )
            }

            // Long values get an expandable text item
            if (field.displayValue.length > 170)
              // The cut-off is strict: a 171-character value gets ProductLongTextItem, while a
              // 170-character one stays a TextItem.
              viewItems += ProductLongTextItem(
                title = field.title,
                text = field.displayValue
              )
            else
              viewItems += TextItem(
                value = field.displayValue
              )
          }
        }
        // The whole field goes to one row. Types not handled above add no rows.
        FieldType.LEFT_ICON -> viewItems += ProductLeftIconViewItem(field)
        else -> {
        }
      }
    }

    // Children reuse the same expanded map and basket, so a collapsed parent hides its whole
    // subtree.
    if (expanded) block.children.forEach { child ->
      parseBlock(basket, expandedMap, child, viewItems)
    }

    // Example: a middle top-level block holding a carousel gets no divider, but the same block in
    // last position does.
    if (firstLevel && (blockHasValues || lastItemFirstLevel)) {
      // 20 dp of extra bottom space is added only when the block ends with a spec row or a
      // left-icon row.
      val bottomPlaceHolder = when (viewItems.lastOrNull()) {
        is ProductTableSpecItem -> 20
        is ProductLeftIconViewItem -> 20
        else -> 0
      }
      viewItems += DividerItem(
        ColorIds.dividerColor,
        2,
        16,
        bottomPlaceHolder,
        20,
        16
      )
    }
  }

  fun setBasketValue(basket: Basket?) {
    this.basket = basket
  }

  fun clearBlocks() {
    // Observers receive null, not a Data wrapper, so they must handle a null value.
    blocks.setValue(null)
  }

  /**
   * A missing entry counts as expanded, so the first toggle collapses the block. Mutating the map
   * and re-emitting it makes combineLatest rebuild every row.
   */
  fun toggleBlock(block: Block) {
    expandedBlocks.value?.let {
      val flag = it[block] ?: true
      it[block] = !flag
      expandedBlocks.onNext(it)
    }
  }

  /**
   * isAC, name and manufacturersAC only control the extra section added after the blocks.
   */
  fun requestBlocks(
    productId: String,
    isBeam: Boolean,
    isAC: Boolean?,
    name: String?,
    manufacturersAC: List<Manufactory>?
  ) {

    // The blocks request is index 0 and the expand map is index 1. combineLatest emits only after
    // every source has produced at least once.
    val requests: MutableList<Observable<*>> = mutableListOf(
      catalogRepository.getBlocks(productId, isBeam = isBeam).toObservable(),
      expandedBlocks
    )

    // The basket is combined only once it has been loaded; it is then the third source
    if (basketRepository.basketSubject().hasValue()) requests += basketRepository.basketSubject()

    compositeDisposable.add(
      Observable.combineLatest(requests) {

        // Failed casts give null. A null expanded map skips all block parsing, yet the result is
        // still reported as SUCCESS. The basket is read at index 2 only while the basket subject
        // has a value.
        BlocksResult(
          productDetailsBlocks = it.getOrNull(0) as? BlocksResponse,
          basket = if (basketRepository.basketSubject().hasValue()) it.getOrNull(2) as? Basket else null,
          expandedBlocks = it.getOrNull(1) as? HashMap<Block, Boolean?>
        )
      }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
          // Set on subscribe, so LOADING shows before the first combined result arrives.
          blocks.setValue(Data(state = DataState.LOADING))
        }
        .subscribe(
          { b ->
            viewItems.clear()
            // Cleared together with viewItems because parseBlock registers a new flow for every
            // products field it builds.
            carouselFlows.clear()
            val blockItems = b.productDetailsBlocks?.blocks
            val expandedMap = b.expandedBlocks
            val basket = b.basket
            if (expandedMap != null) {
              // For a null or empty list this is -1, which no index matches.
              val lastBlockIndex = (blockItems?.size ?: 0) - 1
              blockItems?.forEachIndexed { i, block ->
                parseBlock(basket, expandedMap, block, viewItems, true, lastBlockIndex == i, i == 0)
              }
            }

            // The AC section comes after all blocks. name is inserted into the title resource, and
            // the manufacturer row is added whenever the list is non-null, even if it is empty.
            if (isAC == true) {
              viewItems += ProductTitleItem(
                app.getString(
                  MainResourceIds.acManufacturersTitle,
                  name
                ), paddingBottomDps = 12
              )
              manufacturersAC?.let {
                viewItems += ManufactorySimilarViewItem(it.map { ManufactoryItem(it) }
                  .toMutableList())
              }

              viewItems += ProductInfoItem(
                title = app.getString(MainResourceIds.acInfoTitle),
                description = app.getString(MainResourceIds.acInfoDescription),
                infoImage = DrawableIds.acInfoIcon
              )
            }
            // Also posted when the response held no blocks, so the list may hold only the AC rows
            // or be empty.
            blocks.setValue(Data(state = DataState.SUCCESS, data = viewItems))
          },
          { e: Throwable ->
            blocks.setValue(Data(state = DataState.ERROR))
          }
        )
    )

  }

  /**
   * Groups one combined emission. The fields are nullable because each comes from a cast that can
   * fail.
   */
  data class BlocksResult(
    val productDetailsBlocks: BlocksResponse?,
    val expandedBlocks: HashMap<Block, Boolean?>?,
    val basket: Basket?,
  )
}
