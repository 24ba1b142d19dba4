/*
 * Hosts BeamEditFragment in a single container and passes it the draft state from the launching
 * intent. The back button goes to that fragment first.
 */
package ru.renrevo.app.ui.beam.draft.edit

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.ResourceIds
import app.ui.binding.ContainerFrameBinding
import ru.renrevo.app.core.extension.setStatusBarColor2
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.core.model.beam.BeamDraftState

class BeamEditActivity : BindingActivity<ContainerFrameBinding>() {

    companion object {
        private const val TAG = "BeamEditFragment"
        private const val EXTRA_BEAM_STATE = "EXTRA_BEAM_STATE"
    }

    /**
     * The fragment is found by the tag it was added with. If it is missing, is not a
     * BackPressHandler, or declines the press, the default back handling runs.
     */
    override fun onBackPressed() {
        val backFragment = supportFragmentManager.findFragmentByTag(TAG) as? BackPressHandler
        if (backFragment == null || !backFragment.handleBackPress()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor2(ContextCompat.getColor(this, ColorIds.status_bar))
        binding = ContainerFrameBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Skipped after recreation because the fragment manager restores the fragment itself;
        // adding it again would stack a second copy. Without a BeamDraftState extra, no fragment
        // is added.
        if (savedInstanceState == null) {
            val ft = supportFragmentManager.beginTransaction()
            val state = intent?.getSerializableExtra(EXTRA_BEAM_STATE) as? BeamDraftState
            if (state != null) {
                ft.replace(ResourceIds.fragment_container, BeamEditFragment.newInstance(state), TAG)
            }
            ft.commit()
        }
    }
}
