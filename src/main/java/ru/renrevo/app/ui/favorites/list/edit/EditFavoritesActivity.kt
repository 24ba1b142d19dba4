/*
 * Hosts EditFavoritesFragment full screen for the collection passed in the intent. It clears the
 * shared SelectionHolder state once the activity finishes for good.
 */
package ru.renrevo.app.ui.favorites.list.edit

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.ResourceIds
import ru.renrevo.app.core.extension.setStatusBarColor2
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.app.domain.model.favorites.CollectionInfo
import app.ui.binding.FrameHostBinding

class EditFavoritesActivity : BindingActivity<FrameHostBinding>()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setStatusBarColor2(ContextCompat.getColor(this, ColorIds.statusBar))

        binding = FrameHostBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Without an EXTRA_COLLECTION extra, the fragment edits a collection with id 0, the same
        // id the move dialog uses for the default collection.
        supportFragmentManager.beginTransaction().also { transaction ->
            transaction.replace(ResourceIds.fragmentContainer, EditFavoritesFragment.newInstance(
                intent?.getParcelableExtra<CollectionInfo>("EXTRA_COLLECTION") ?: CollectionInfo(0, "Избранное"))
            )
        }.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The selection is kept across configuration changes.
        if (!isChangingConfigurations) SelectionHolder.pair = null
    }
}
