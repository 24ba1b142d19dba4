/*
 * Hosts a Compose screen and serves as its own RecognitionListener. listen clears the error flag
 * and starts one recognition. onResults either returns the phrases and closes, or raises the flag;
 * onError raises it too. eventError is Compose state, so the screen redraws when it changes. A
 * single SpeechRecognizer is created on first listen, reused on each tap and destroyed with the
 * activity.
 */
package ru.renrevo.app.ui.catalog.search

import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import ru.renrevo.app.core.platform.BaseActivity
import ru.renrevo.app.utils.enums.VisibilityView

/**
 * Voice search: listens once on start and on each tap of the mic. The recognized phrases go back to
 * the caller as RecognizerIntent.EXTRA_RESULTS; a failed attempt shows the error texts until the
 * next tap.
 */
class SpeechActivity : BaseActivity(), RecognitionListener {

    /**
     * Read by SetupUiSpeechActivity; it is SHOW only after a failed or empty attempt and goes back
     * to HIDE when listening restarts.
     */
    private val eventError = mutableStateOf(VisibilityView.HIDE)
    private var recognizer: SpeechRecognizer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { SetupUiSpeechActivity(eventError, onClickBack = { finish() }, onClickMic = { listen() }) }
        listen()
    }

    private fun listen() {
        eventError.value = VisibilityView.HIDE
        val speechRecognizer = recognizer
            ?: SpeechRecognizer.createSpeechRecognizer(this).also { it.setRecognitionListener(this); recognizer = it }
        speechRecognizer.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        )
    }

    override fun onResults(results: Bundle?) {
        val phrases = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // A result bundle with no phrases is handled like an error, and the screen stays open for
        // another tap.
        if (phrases.isNullOrEmpty()) {
            eventError.value = VisibilityView.SHOW
            return
        }
        setResult(RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, phrases))
        finish()
    }

    override fun onError(error: Int) {
        eventError.value = VisibilityView.SHOW
    }

    override fun onDestroy() {
        recognizer?.destroy()
        super.onDestroy()
    }

    /**
     * The remaining callbacks are required by RecognitionListener and do nothing here.
     */
    override fun onReadyForSpeech(params: Bundle?) = Unit
    override fun onBeginningOfSpeech() = Unit
    override fun onRmsChanged(rmsdB: Float) = Unit
    override fun onBufferReceived(buffer: ByteArray?) = Unit
    override fun onEndOfSpeech() = Unit
    override fun onPartialResults(partialResults: Bundle?) = Unit
    override fun onEvent(eventType: Int, params: Bundle?) = Unit
}
