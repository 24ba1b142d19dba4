/*
 * Hosts the reply screen. It sets the status bar color, inflates a single frame layout and places
 * a ReplyFragment in its container, built from the Review passed under the "EXTRA_REVIEW" extra.
 */
package ru.renrevo.app.ui.catalog.product.reviews.reply

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import app.ui.binding.FrameBinding
import app.res.ColorIds
import app.res.ResourceIds
import ru.renrevo.app.core.extension.setStatusBarColor2
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.core.model.review.Review

class ReplyActivity : BindingActivity<FrameBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor2(ContextCompat.getColor(this, ColorIds.statusBarColor))

        binding = FrameBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // This runs only on first creation. On recreation the fragment manager restores the
        // existing fragment, and replacing it again would discard that fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                // The safe cast yields null when the extra is missing or not a Review, and that
                // null is handed to newInstance.
                replace(
                    ResourceIds.fragmentContainer,
                    ReplyFragment.newInstance(intent.getSerializableExtra("EXTRA_REVIEW") as? Review),
                    "ReplyFragment"
                )
            }
        }
    }

    companion object
}
