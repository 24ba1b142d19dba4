/*
 * Hosts the add-collection fragment in a frame layout after tinting the status bar.
 */
package ru.renrevo.app.ui.favorites.add

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.ui.binding.FrameLayoutBinding
import app.res.ColorIds
import res.ViewIds
import ru.renrevo.app.core.extension.setStatusBarColor2
import ru.renrevo.app.core.platform.BindingActivity

class AddCollectionActivity : BindingActivity<FrameLayoutBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor2(ContextCompat.getColor(this, ColorIds.statusBar))
        binding = FrameLayoutBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // On recreation the fragment manager restores the fragment already in the container, so
        // the fragment is placed only on first creation to avoid a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(ViewIds.fragmentContainer, AddCollectionFragment.newInstance())
            transaction.commit()
        }
    }

    companion object
}
