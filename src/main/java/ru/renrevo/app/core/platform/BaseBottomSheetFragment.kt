/*
 * Base for bottom-sheet fragments. It creates a themed BottomSheetDialog, takes the navigator from
 * the host, and builds the view from the binding that subclasses return from inflateBinding.
 * Subscriptions added to compositeDisposable are cleared in onDestroy.
 */
package ru.renrevo.app.core.platform

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navigation.MainNavigator
import io.reactivex.disposables.CompositeDisposable
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Базовый класс для фрагментов-подложек.
 */
abstract class BaseBottomSheetFragment : ViewModelFragment() {

    /**
     * Assigned only when the host context implements MainNavigator; reading it otherwise throws
     * for an uninitialized lateinit.
     */
    lateinit var fragmentNavigation: MainNavigator
    val compositeDisposable = CompositeDisposable()

    abstract fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onDestroy() {
        // clear rather than dispose, so the container stays usable if more is added later.
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainNavigator) {
            this.fragmentNavigation = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val themedInflater = LayoutInflater.from(requireContext())
        // Only the binding's root is returned; the binding object itself is not kept here.
        val binding = inflateBinding(themedInflater, container)
        return binding.root
    }
}
