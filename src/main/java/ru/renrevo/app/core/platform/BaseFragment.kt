package ru.renrevo.app.core.platform

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.api.UserApi
import app.navigation.MainNavigator
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import base.ScreenFragment

/**
 * Содержит единое поведение фрагментов.
 * 1. Получение объекта навигации из активити.
 * 2. Поля для внедрения зависимостей.
 * 3. Автоматический сброс подписок в onStop и onDestroy.
 *
 */
abstract class BaseFragment : ScreenFragment() {

    /**
     * Set only when the host context implements MainNavigator; otherwise reading it throws.
     */
    lateinit var fragmentNavigation: MainNavigator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var profileRepository: UserApi

    /**
     * Использовать для операций связанных со вью фрагмента, которые
     * должны быть закончены когда происходит вызов OnStop.
     */
    val stopDisposables = CompositeDisposable()

    /**
     * Использовать для операций не связанных со вью фрагмента.
     */
    val destroyDisposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainNavigator) {
            this.fragmentNavigation = context
        }
    }

    override fun onDestroy() {
        // View-independent work lasts until the fragment itself is destroyed.
        destroyDisposables.dispose()
        super.onDestroy()
    }

    override fun onStop() {
        // Cleared before super, so view-bound work stops while the view still exists; the next start adds to it again.
        stopDisposables.clear()
        super.onStop()
    }
}
