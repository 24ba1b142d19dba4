/*
 * Keeps one observable draft state for each of the two brands it sets up, and wraps each Beam
 * network call so that responses are mapped to core models and failures are logged and passed to
 * errorHandler. Calls that read or save a Beam or a draft feed their mapped responses into two
 * synchronized merge methods, which emit a new state on that brand's BehaviorSubject, and
 * observeDraftState hands those subjects to subscribers. Beam responses refresh date and
 * availability flags and re-mark draft products, while draft responses replace the product list
 * and slot counts, so what a subscriber sees depends on which response arrived last. A counter of
 * draft saves lets getDraft drop a read that a save overtook. Rating, recommendation and packet
 * calls leave the state alone.
 */
package ru.renrevo.data.repository

import app.api.BeamApi
import app.analytics.ErrorHandler
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import ru.renrevo.core.model.beam.BeamDraftResponse
import ru.renrevo.core.model.beam.BeamDraftState
import ru.renrevo.core.model.beam.BeamPacketDetailsResponse
import ru.renrevo.core.model.beam.BeamPacketsResponse
import ru.renrevo.core.model.beam.BeamResponse
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.shop.Brand
import ru.renrevo.data.models.beam.toBeamDraftResponse
import ru.renrevo.data.models.beam.toBeamPacketDetailsResponse
import ru.renrevo.data.models.beam.toBeamPacketsResponse
import ru.renrevo.data.models.beam.toBeamResponse
import ru.renrevo.data.models.product.toProduct
import ru.renrevo.data.network.api.ApiBeam

@Singleton
class BeamRepository @Inject constructor(
    private val apiBeam: ApiBeam,
    private val errorHandler: ErrorHandler
) : BeamApi {

    // Состояние драфта для каждого бренда
    private val draftSubjects = mutableMapOf<Brand, BehaviorSubject<BeamDraftState>>()

    // Максимальное количество товаров из Beam по брендам
    private var draftCounts = mutableMapOf<Brand, Int>()

    // Draft saves sent so far: a draft read sent before the last save answers the draft as it was before that save
    private val draftSaves = AtomicInteger()

    /**
     * Only these two brands get a subject, so observeDraftState for any other Brand hits the !!
     * and throws. The subjects start empty, so a subscriber receives nothing until the first
     * getBeam, getDraft or save succeeds.
     */
    init {
        // Инициализируем BehaviorSubject для MIASNOV и OTDOHNI
        draftSubjects[Brand.MIASNOV] = BehaviorSubject.create()
        draftSubjects[Brand.OTDOHNI] = BehaviorSubject.create()
    }

    /**
     * Synchronized on the repository, like updateDraftsFromDraftResponse, so reading a subject's
     * current value and emitting its replacement cannot interleave with the other merge. Without
     * the lock, two responses handled on different threads could each copy the same old state, and
     * one of the two updates would be lost.
     */
    @Synchronized
    private fun updateDraftsFromBeam(response: BeamResponse) {
        // A brand absent from response.beam, which is keyed by brand.value, is skipped and keeps
        // its previous state.
        listOf(Brand.MIASNOV, Brand.OTDOHNI).forEach { brand ->
            val fromBeam = response.beam[brand.value]
            if (fromBeam != null) {
                // Обновляем флаги, сохраняя товары драфта
                draftCounts[brand] = fromBeam.slots.max

                val subject = draftSubjects[brand]
                val endDate = fromBeam.endDate
                val isExpired = fromBeam.isExpired
                val isAvailable = fromBeam.isAvailable
                // Both edit flags take the same value: true when the Beam is available or has
                // expired, false only when it is neither.
                val canEditFully = fromBeam.isAvailable || fromBeam.isExpired
                val canEditPartially = fromBeam.isAvailable || fromBeam.isExpired
                val isFull = fromBeam.isFull

                // When a state already exists, filledItems and maxItems survive from the last
                // draft response. With no state yet, only the flags below are set, and the product
                // list and slot counts keep the BeamDraftState constructor defaults until a draft
                // response arrives.
                if (subject?.hasValue() == true) {
                    // Если уже есть значение - обновляем его флаги
                    val currentState = draftSubjects.getValue(brand).value!!
                    // Example: draft products A and B with Beam products B and C gives A false and
                    // B true. C is not added, because only the existing draft list is mapped.
                    draftSubjects.getValue(brand).onNext(
                        currentState.copy(
                            // Обновляем флаги из response
                            endDate = endDate,
                            isExpired = isExpired,
                            isAvailable = isAvailable,
                            canEditFully = canEditFully,
                            canEditPartially = canEditPartially,
                            isFull = isFull,
                            brand = brand,
                            visibleSaveConfigLuch = fromBeam.visibleSaveConfigLuch,
                            visibleEditButton = fromBeam.visibleEditButton,
                            // Отмечаем товары драфта, которые уже есть в Beam
                            beamProducts = currentState.beamProducts.map { product ->
                                val isInBooked = fromBeam.products.any { it.id == product.id }
                                // beamCanEdit is true only when a product with the same id is
                                // among the products in the Beam response. Products matched by id
                                // in no Beam product get false.
                                product.copy(
                                    beamCanEdit = isInBooked
                                )
                            }
                        )
                    )
                } else {
                    // Если это первая загрузка - создаем начальное значение
                    draftSubjects.getValue(brand).onNext(
                        BeamDraftState(
                            brand = brand,
                            endDate = endDate,
                            isExpired = isExpired,
                            isAvailable = isAvailable,
                            canEditFully = canEditFully,
                            canEditPartially = canEditPartially,
                            isFull = isFull,
                            visibleSaveConfigLuch = fromBeam.visibleSaveConfigLuch,
                            visibleEditButton = fromBeam.visibleEditButton
                        )
                    )
                }
            }
        }
    }

    /**
     * Replaces the draft products and slot counts wholesale but keeps the date and availability
     * flags from the last Beam response. Because beamProducts becomes the response's list, any
     * beamCanEdit marks set by updateDraftsFromBeam last only as long as the draft response
     * carries them, until the next getBeam or createBeam marks them again.
     */
    @Synchronized
    private fun updateDraftsFromDraftResponse(response: BeamDraftResponse) {
        listOf(Brand.MIASNOV, Brand.OTDOHNI).forEach { brand ->
            val brandDraft = response.beam[brand.value]
            if (brandDraft != null) {
                val subject = draftSubjects[brand]

                // On a first load the state holds only draft data, and the availability flags keep
                // their constructor defaults until a Beam response arrives.
                if (subject?.hasValue() == true) {
                    // Если уже есть значение - обновляем данные драфта
                    val currentState = draftSubjects.getValue(brand).value!!
                    draftSubjects.getValue(brand).onNext(
                        currentState.copy(
                            // Обновляем товары драфта
                            filledItems = brandDraft.slots.filled,
                            maxItems = brandDraft.slots.max,
                            beamProducts = brandDraft.products,
                            visibleSaveConfigLuch = brandDraft.visibleSaveConfigLuch,
                            visibleEditButton = brandDraft.visibleEditButton
                        )
                    )
                } else {
                    // Если это первая загрузка - создаем начальное значение
                    draftSubjects.getValue(brand).onNext(
                        BeamDraftState(
                            brand = brand,
                            filledItems = brandDraft.slots.filled,
                            maxItems = brandDraft.slots.max,
                            beamProducts = brandDraft.products,
                            visibleSaveConfigLuch = brandDraft.visibleSaveConfigLuch,
                            visibleEditButton = brandDraft.visibleEditButton
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns the subject itself, typed as Observable. A subscriber gets the latest state at once
     * through BehaviorSubject replay, then every later emission.
     */
    override fun observeDraftState(brand: Brand): Observable<BeamDraftState> {
        return draftSubjects[brand]!!
    }

    /**
     * Same endpoint as updateDraft, but it takes product ids directly instead of Product
     * objects.
     */
    override fun createDraft(brand: Brand, products: List<String>): Single<BeamDraftResponse> {
        val params = listOf(
            "type" to brand.value,
            "products" to products
        )
        // The save is counted when the request is subscribed, not when it answers. A getDraft
        // already in flight is therefore discarded even if this save later fails, and each
        // resubscription counts again.
        return apiBeam.userBeamDraftSave(createJsonBody(*params.toTypedArray()))
            .doOnSubscribe { draftSaves.incrementAndGet() }
            .map { it.toBeamDraftResponse() }
            .doOnSuccess { response -> updateDraftsFromDraftResponse(response) }
            .onErrorResumeNext { throwable: Throwable ->
                errorHandler.logError(
                    throwable = throwable,
                    nameRequest = "/v4/user/beam/draft/set/",
                    listParams = listOf("type" to brand.value),
                    "type" to brand.value,
                    "products" to products
                )
                // On failure the endpoint and parameters are logged and the result comes from
                // errorHandler.toSingle, so the subjects keep their last state.
                errorHandler.toSingle(throwable)
            }
    }

    /**
     * Fetches the brand's rating list and maps each entry to Product; the draft state is not
     * touched.
     */
    override fun loadBrandProducts(brand: Brand): Single<List<Product>> {
        return apiBeam.userBeamRating(brand.value)
            .map { response ->
                response.products.map { it.toProduct() }
            }
            .onErrorResumeNext { throwable: Throwable ->
                errorHandler.logError(
                    throwable = throwable,
                    nameRequest = "/v4/user/beam/rating/",
                    listParams = listOf("type" to brand.value)
                )
                errorHandler.toSingle(throwable)
            }
    }

    override fun updateDraft(brand: Brand, products: List<Product>): Single<BeamDraftResponse> {
        // Only each product's id is sent, so the state rebuilt in doOnSuccess comes from the
        // server's answer, not from these Product objects.
        val productIds = products.map { it.id }
        val params = listOf(
            "type" to brand.value,
            "products" to productIds
        )
        return apiBeam.userBeamDraftSave(createJsonBody(*params.toTypedArray()))
            .doOnSubscribe { draftSaves.incrementAndGet() }
            .map { it.toBeamDraftResponse() }
            .doOnSuccess { response -> updateDraftsFromDraftResponse(response) }
            .onErrorResumeNext { throwable: Throwable ->
                errorHandler.logError(
                    throwable = throwable,
                    nameRequest = "/v4/user/beam/draft/set/",
                    listParams = listOf("type" to brand.value),
                    "type" to brand.value,
                    "products" to productIds
                )
                errorHandler.toSingle(throwable)
            }
    }

    /**
     * Saves the Beam rather than the draft and merges the answer through updateDraftsFromBeam. It
     * does not change draftSaves, so a getDraft already in flight is still applied when it
     * returns.
     */
    override fun createBeam(brand: Brand, products: List<Product>): Single<BeamResponse> {
        val productIds = products.map { it.id }
        val params = listOf(
            "type" to brand.value,
            "products" to productIds
        )
        return apiBeam.userBeamSave(createJsonBody(*params.toTypedArray()))
            .map { it.toBeamResponse() }
            .doOnSuccess { response -> updateDraftsFromBeam(response) }
            .onErrorResumeNext { throwable: Throwable ->
                errorHandler.logError(
                    throwable = throwable,
                    nameRequest = "/v4/user/beam/save/",
                    listParams = listOf("type" to brand.value),
                    "type" to brand.value,
                    "products" to productIds
                )
                errorHandler.toSingle(throwable)
            }
    }

    /**
     * A successful call refreshes the flags of every brand present in the response, not just one.
     */
    override fun getBeam(): Single<BeamResponse> {
        return apiBeam.userBeam()
            .map { it.toBeamResponse() }
            .doOnSuccess { response -> updateDraftsFromBeam(response) }
            .onErrorResumeNext { throwable: Throwable ->
                errorHandler.logError(
                    throwable = throwable,
                    nameRequest = "/v4/user/beam/",
                )
                errorHandler.toSingle(throwable)
            }
    }

    override fun getDraft(): Single<BeamDraftResponse> {
        // Single.defer takes the snapshot at subscription time rather than when getDraft() is
        // called, so a Single built early and subscribed later compares against the current count.
        // Errors from the deferred request fall through to the shared error branch below.
        return Single.defer {
            // Example: the count is 3 when the read is subscribed, and updateDraft is subscribed
            // meanwhile, making it 4. The read's answer still reaches the caller, but 4 differs
            // from 3, so the subjects are not updated from it. Only createDraft and updateDraft
            // move this counter.
            val saves = draftSaves.get()
            apiBeam.userBeamDraft()
                .map { it.toBeamDraftResponse() }
                // A read answered after a later save was sent would put back the draft that save replaced
                .doOnSuccess { response -> if (draftSaves.get() == saves) updateDraftsFromDraftResponse(response) }
        }
            .onErrorResumeNext { throwable: Throwable ->
                errorHandler.logError(
                    throwable = throwable,
                    nameRequest = "/v4/user/beam/draft/",
                )
                errorHandler.toSingle(throwable)
            }
    }

    /**
     * Maps the packet list; no draft state is touched.
     */
    override fun getPackets(): Single<BeamPacketsResponse> {
        return apiBeam.beamPackets()
            .map { it.toBeamPacketsResponse() }
            .onErrorResumeNext { throwable: Throwable ->
                errorHandler.logError(
                    throwable = throwable,
                    nameRequest = "/v4/beam/packets/",
                )
                errorHandler.toSingle(throwable)
            }
    }

    // Рекомендованные товары бренда
    override fun getBrandProducts(brand: Brand): Single<List<Product>> {
        // Same mapping as loadBrandProducts, but from userBeamReccomend; the draft state is not
        // touched.
        return apiBeam.userBeamReccomend(brand.value)
            .map { response -> response.products.map { it.toProduct() } }
            .onErrorResumeNext { throwable: Throwable ->
                errorHandler.logError(
                    throwable = throwable,
                    nameRequest = "/v4/user/beam/recommend/",
                    listParams = listOf("type" to brand.value),
                )
                errorHandler.toSingle(throwable)
            }
    }

    /**
     * Takes the brand as its raw string value and posts it to userClearBeamDraft. The answer is
     * merged for every brand it contains. It is not compared against draftSaves and does not
     * change that counter.
     */
    override fun getDraftByBrand(brand: String): Single<BeamDraftResponse> = apiBeam.userClearBeamDraft(createJsonBody("type" to brand))
        .map { response ->  response.toBeamDraftResponse() }
        .doOnSuccess { response -> updateDraftsFromDraftResponse(response) }
        .onErrorResumeNext { throwable: Throwable ->
            errorHandler.logError(
                throwable = throwable,
                nameRequest = "/v4/user/beam/draft/",
                listParams = listOf("type" to brand),
            )
            errorHandler.toSingle(throwable)
        }

    /**
     * Sends packetId in the request body to the connect call, whereas getPacketById passes the id
     * straight to apiBeam.beamPacket. Both map to the same details model and log the id as text.
     */
    override fun getPacketDetails(packetId: Int): Single<BeamPacketDetailsResponse> {
        return apiBeam.beamPacketConnect(createJsonBody("packetId" to packetId))
            .map { it.toBeamPacketDetailsResponse() }
            .onErrorResumeNext { throwable: Throwable ->
                errorHandler.logError(
                    throwable = throwable,
                    nameRequest = "/v4/beam/packet/connect/",
                    listParams = listOf("packetId" to packetId.toString())
                )
                errorHandler.toSingle(throwable)
            }
    }

    override fun getPacketById(packetId: Int): Single<BeamPacketDetailsResponse> {
        return apiBeam.beamPacket(packetId)
            .map { it.toBeamPacketDetailsResponse() }
            .onErrorResumeNext { throwable: Throwable ->
                errorHandler.logError(
                    throwable = throwable,
                    nameRequest = "/v4/beam/packet/",
                    listParams = listOf("packetId" to packetId.toString())
                )
                errorHandler.toSingle(throwable)
            }
    }
}
