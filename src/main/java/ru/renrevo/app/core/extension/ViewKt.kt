package ru.renrevo.app.core.extension

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import coil.load
import androidx.annotation.ColorInt
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Observable

fun View.show() { visibility = View.VISIBLE }
fun View.hide() { visibility = View.GONE }
fun View.gone() { visibility = View.GONE }
fun View.visible() { visibility = View.VISIBLE }
fun View.invisible() { visibility = View.INVISIBLE }
fun View.showView() = show()
fun View.hideView() = hide()
fun View.goneView() = gone()
fun View.visibleView() = visible()
fun View.showLayout() = show()
fun View.makeVisible() = show()
fun View.makeGone() = gone()
fun View.makeInvisible() = invisible()
fun View.showProgress() = show()
fun View.hideProgress() = hide()
fun View.showErrorView() = show()
fun View.hideErrorView() = hide()
fun View.isShownView() = visibility == View.VISIBLE

/** Shows the text, or hides the view when there is none. */
fun TextView.setTextOrHide(value: CharSequence?) {
    text = value
    visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
}

fun ImageView.loadImage(url: String?) = load(url)

/** Scales the view to [scale] over [duration] after [startDelay]; [block] adds to the set before it starts. */
fun View.zoom(duration: Long, startDelay: Long, scale: Float, block: AnimatorSet.() -> Unit = {}): AnimatorSet =
    AnimatorSet().apply {
        playTogether(ObjectAnimator.ofFloat(this@zoom, View.SCALE_X, scale), ObjectAnimator.ofFloat(this@zoom, View.SCALE_Y, scale))
        this.duration = duration
        this.startDelay = startDelay
        block()
        start()
    }

fun View.resetScale() {
    scaleX = 1f
    scaleY = 1f
}

/** Ends a running animation and takes the view away, as the hiding path without animation does. */
fun View.resetView() {
    clearAnimation()
    gone()
}

/** Shows the message under the field; clearError takes it away. */
fun TextInputLayout.showError(message: String?) {
    isErrorEnabled = true
    error = message
}

fun TextInputLayout.clearError() {
    error = null
    isErrorEnabled = false
}

/** The field's text on every change, starting with the text it holds. */
fun EditText.textChanges(): Observable<String> = Observable.create { emitter ->
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) = emitter.onNext(s?.toString().orEmpty())
    }
    emitter.onNext(text?.toString().orEmpty())
    addTextChangedListener(watcher)
    emitter.setCancellable { removeTextChangedListener(watcher) }
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/** Observes in the fragment's view lifecycle; a null LiveData is skipped. */
fun <T, L : LiveData<T>> Fragment.observe(liveData: L?, body: (T) -> Unit) =
    liveData?.observe(viewLifecycleOwner, Observer(body))

fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
    activity.window.statusBarColor = color
}

@JvmName("setActivityStatusBarColor")
fun Activity.setStatusBarColor(@ColorInt color: Int) = setStatusBarColor(this, color)

/** Whether the user lets the app post notifications, the channels' switches included. */
fun Context.notificationsEnabled(): Boolean {
    if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) return false
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    return manager.notificationChannels.none { it.importance == NotificationManager.IMPORTANCE_NONE }
}
