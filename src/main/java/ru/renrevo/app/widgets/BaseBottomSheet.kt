package ru.renrevo.app.widgets

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection

/** The base of the app's bottom sheets: the graph fills their @Inject fields on attach. */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
