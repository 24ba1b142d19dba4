package base

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** A fragment that holds its view's binding while the view exists. */
abstract class BaseBindingFragment<B : ViewBinding> : Fragment() {

    var binding: B? = null

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
