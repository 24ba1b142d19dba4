/*
 * Checks that BeamRepository's draft state keeps a saved count when an older read answers late. A
 * dynamic proxy over the real ApiBeam from BackendSession wraps only userBeamDraft. When the
 * backend answers, it counts down a latch, then holds the answer until a CompletableSubject
 * completes. The steps run in a fixed order: the read is answered, the save is made, and then the
 * held answer is released.
 */
package ru.renrevo.data.repository

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.network.ErrorMapper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.core.model.shop.Brand
import ru.renrevo.data.network.api.ApiBeam
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession

/** The draft state the catalog's beam counter shows follows the latest save, whatever order the answers come back in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeamRepositoryTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)

    @Test
    fun draftReadSentBeforeASaveKeepsTheSavedCount() {
        token = signIn("+79990000001")
        TokenStorage(prefs).saveAccessToken(token!!)
        // Seeds the meat draft with one product, 1002, before the repository exists.
        call("v4/user/beam/draft/set/", """{"type":"meat","products":["1002"]}""")
        val api = api(ApiBeam::class.java)
        val answered = CountDownLatch(1)
        val held = CompletableSubject.create() // the read's answer comes back once the save has been answered
        // All other methods pass straight through to the real service.
        val slowReads = Proxy.newProxyInstance(ApiBeam::class.java.classLoader, arrayOf(ApiBeam::class.java)) { _, method, args ->
            val real = method.invoke(api, *(args ?: emptyArray()))
            // The cast is unchecked. doOnSuccess fires once the backend has answered, and flatMap
            // holds that answer until held completes.
            if (method.name == "userBeamDraft") (real as Single<Any>).doOnSuccess { answered.countDown() }.flatMap { held.toSingleDefault(it) } else real
        } as ApiBeam
        val repository = BeamRepository(slowReads, ErrorMapper(moshi, context, object : MessageDisplay {
            override fun showMessage(message: String) {}
        }, CrashReporter()))
        // subscribeOn(io) keeps the held read off the test thread, which goes on to make the save.
        val read = repository.getDraft().subscribeOn(Schedulers.io()).test()
        assertTrue(answered.await(15, TimeUnit.SECONDS)) // the backend has answered the draft as it was: 1 of 5
        // The save, with two products, completes while the older read answer is still held.
        repository.createDraft(Brand.MIASNOV, listOf("1002", "1001")).blockingGet()
        held.onComplete()
        read.awaitTerminalEvent(15, TimeUnit.SECONDS)
        // filledItems of 2 shows that the released read, which carried 1, did not overwrite the
        // saved state.
        assertEquals(2, repository.observeDraftState(Brand.MIASNOV).blockingFirst().filledItems)
    }
}
