package spay.sdk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import spay.sdk.R

/**
 * The bottom sheet the SDK's flow is shown in over RedirectActivity: its view is one fragment container that
 * holds the flow's screens.
 */
class SdkFlowBottomSheetDialogFragment : BottomSheetDialogFragment() {

    var binding: FragmentContainerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FragmentContainerView(inflater.context).apply { id = R.id.spay_flow_container }
        return FragmentContainerBinding(view).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
