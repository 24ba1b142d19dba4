/*
 * Stores the user's hot key list in SharedPreferences under "HOTKEYS" as a JSON array of
 * HotKeyDTO. The getter maps the stored DTOs back to HotKey values, and the setter maps HotKey
 * values to DTOs before serializing them. Both directions share one lazily built Moshi adapter.
 */
package ru.renrevo.data.repository

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Inject
import javax.inject.Singleton
import ru.renrevo.common.extensions.putValue
import ru.renrevo.app.domain.model.HotKeyUIO as HotKey
import ru.renrevo.data.models.hotkey.HotKeyDTO
import ru.renrevo.data.models.hotkey.toHotKey
import ru.renrevo.data.models.hotkey.toHotKeyDTO
import repositories.HotKeysRepository

@Singleton
internal class SettingsRepository @Inject constructor(
    private val prefs: SharedPreferences
) : HotKeysRepository {
    private val moshiHotKeysAdapter: JsonAdapter<List<HotKeyDTO>> by lazy {
        // MutableList::class.java and List::class.java are both java.util.List, so this builds the
        // List<HotKeyDTO> type.
        val type = Types.newParameterizedType(MutableList::class.java, HotKeyDTO::class.java)
        Moshi.Builder()
            .build()
            .adapter<List<HotKeyDTO>>(type)
    }

    override var hotKeys: List<HotKey>
        get() {
            // No stored value yet: fall back to the default set of hot keys.
            val json = prefs.getString("HOTKEYS", null) ?: return listOf(
                HotKey.GAME_SHUSH_LUCKY,
                HotKey.SHUSH_LUCKY,
                HotKey.GIFT_CARD,
                HotKey.REFERAL_PROGRAM,
                HotKey.BUY,
                HotKey.ORDER_LOG,
                HotKey.BADGE,
                HotKey.PIN_CARD,
                HotKey.LUCH,
                HotKey.SHOPS,
                HotKey.CARDS,
                HotKey.FAVORITES,
                HotKey.FEEDBACK
            )
            // Only a missing key returns the defaults; a stored JSON null gives an empty list, and
            // malformed JSON makes fromJson throw.
            return moshiHotKeysAdapter.fromJson(json)
                ?.map(HotKeyDTO::toHotKey)
                ?: emptyList()
        }
        set(value) {
            val hotKeys = value.map(HotKey::toHotKeyDTO)
            // Saving an empty list stores "[]", so later reads return an empty list, not the
            // defaults.
            prefs.putValue("HOTKEYS", moshiHotKeysAdapter.toJson(hotKeys))
        }
}
