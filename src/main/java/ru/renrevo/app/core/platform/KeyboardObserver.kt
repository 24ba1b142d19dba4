/*
 * Reports whether the soft keyboard is shown, as an Observable. On each global layout pass of the
 * activity's content root, it compares the visible window frame with the root view's height and
 * emits OPEN or CLOSED. The layout listener is added on subscription and removed on cancellation.
 */
package ru.renrevo.app.core.platform

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class KeyboardObserver(private val activity: AppCompatActivity) {

    /**
     * The getter builds a new shared Observable on each access, so separate reads attach separate
     * listeners. Subscribers to one instance share a single listener until the last one disposes.
     */
    val observeKeyboardStatus: Observable<KeyboardStatus>
        get() = Observable.create<KeyboardStatus> { emitter: ObservableEmitter<KeyboardStatus>? ->
            subscribeToKeyboard(
                emitter!!
            )
        }.share()

    private fun subscribeToKeyboard(emitter: ObservableEmitter<KeyboardStatus>) {
        val content: View = activity.findViewById(android.R.id.content)
        // Expects the content view to be set already; with no child, the null result fails the
        // non-null View type.
        val rootView: View = (content as ViewGroup).getChildAt(0)
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            emitKeyboardStatus(
                rootView,
                emitter
            )
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Disposal removes the listener, so the view tree stops holding the emitter.
        emitter.setCancellable {
            removeLayoutListener(
                rootView,
                listener
            )
        }
    }

    private fun emitKeyboardStatus(
        rootView: View, emitter: ObservableEmitter<KeyboardStatus>
    ) {
        val rect = Rect()
        //The result rect will be in screen coordinates
        rootView.getWindowVisibleDisplayFrame(rect)
        val rootViewHeight = rootView.rootView.height

        // rect.bottom is the position above soft keypad
        // rootViewHeight - (rect.bottom - rect.top) will hence give the estimated size of the keypad

        val isKeyboardShown = (rootViewHeight - (rect.bottom - rect.top)
                > rootViewHeight * 0.15)

        // Emits on every layout pass, so the same status can repeat.
        if (isKeyboardShown) {
            emitter.onNext(KeyboardStatus.OPEN)
        } else {
            emitter.onNext(KeyboardStatus.CLOSED)
        }
    }

    private fun removeLayoutListener(
        view: View, listener: ViewTreeObserver.OnGlobalLayoutListener
    ) {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
