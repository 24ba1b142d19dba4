/*
 * Drives EditFavoritesViewModel with a real FavoritesRepository and HelperRepository against the
 * signed-in backend session. setUp swaps the Rx io and main-thread schedulers for trampoline, so
 * the view model's chains run on the test thread and its LiveData is already set when the call
 * returns. tearDown undoes the swap. Each test seeds favorites through the repository with
 * blockingGet before the view model is built.
 */
package ru.renrevo.app.ui.favorites.list.edit

import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.network.ErrorMapper
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.favorites.FavoriteSetPayload
import ru.renrevo.core.model.favorites.FavoriteSinglePayload
import ru.renrevo.core.model.product.Product
import ru.renrevo.data.network.api.ApiFavorites
import ru.renrevo.data.network.api.ApiHelper
import ru.renrevo.data.repository.FavoritesRepository
import ru.renrevo.data.repository.HelperRepository
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession

/** Products chosen on the edit-favorites screen are moved into a collection on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditFavoritesViewModelTest : BackendSession() {
    private val context: Context = RuntimeEnvironment.getApplication()
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    @Before
    fun setUp() {
        // Without trampoline, results would arrive on another thread and the assertions could read
        // favoritesData before it is set.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Resetting keeps the trampoline handlers from carrying over into other tests run in the
        // same process.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun selectedProductsAreMovedIntoTheChosenCollection() {
        TokenStorage(prefs).saveAccessToken(signIn("+79990000002"))
        val repository = FavoritesRepository(api(ApiFavorites::class.java), errors)
        // blockingGet waits for the backend reply, so the favorite exists before the collection is
        // created.
        repository.toggleFavorite(FavoriteSinglePayload("1001", listOf(0))).blockingGet()
        // The returned id is nullable; !! fails the test at once if the backend returned no id.
        val collectionId = repository.createCollection("Breakfast").blockingGet().id!!
        val viewModel = EditFavoritesViewModel(
            repository, HelperRepository(api(ApiHelper::class.java), errors, CoroutineScope(Dispatchers.Unconfined))
        )

        // The payload names product 1001 and the single target collection created above.
        viewModel.saveCollections(FavoriteSetPayload(listOf("1001"), 0, listOf(collectionId)))

        val result = viewModel.favoritesData.value!!
        assertEquals(DataState.SUCCESS, result.state)
        // single { } fails unless exactly one returned collection has the new id; that collection
        // must then hold only 1001.
        assertEquals(listOf("1001"), result.data!!.collections.single { it.id == collectionId }.items.map { it.id })
    }

    @Test
    fun afterARemovalTheSelectionNamesTheProductsStillListed() {
        TokenStorage(prefs).saveAccessToken(signIn("+79990000003"))
        val repository = FavoritesRepository(api(ApiFavorites::class.java), errors)
        repository.toggleFavorite(FavoriteSinglePayload("1001", listOf(0))).blockingGet()
        repository.toggleFavorite(FavoriteSinglePayload("1002", listOf(0))).blockingGet()
        val viewModel = EditFavoritesViewModel(
            repository, HelperRepository(api(ApiHelper::class.java), errors, CoroutineScope(Dispatchers.Unconfined))
        )
        // The order matters: 1001 sits at position 0 and 1002 at position 1.
        viewModel.setProducts(listOf("1001", "1002").map {
            Product(id = it, name = it, isHit = false, isNew = false, isAlco = false, actions = null,
                active = true, infoStyle = null, dataPack = null, dateRemains = null)
        })

        // This is the removal the test name refers to. For example, with the list [1001, 1002],
        // once 1001 is dropped, position 0 refers to 1002, which the assertion expects as the
        // selection.
        viewModel.checkFavorites("1001", 0)
        viewModel.setSelected(0, true)

        assertEquals(listOf("1002"), viewModel.selectedProducts.map { it.id })
    }
}
