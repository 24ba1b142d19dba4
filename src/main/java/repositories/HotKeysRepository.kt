package repositories

import ru.renrevo.app.domain.model.HotKeyUIO

/** The hot keys of the main screen's row, in the user's order, kept on the device. */
interface HotKeysRepository {
    var hotKeys: List<HotKeyUIO>
}
