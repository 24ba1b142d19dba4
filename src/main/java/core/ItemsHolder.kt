package core

import kotlinx.coroutines.flow.MutableStateFlow

/** Holds a list of items as a state flow; whoever observes it sees each new list. */
class ItemsHolder {
    val items = MutableStateFlow<List<Any?>>(emptyList())
}
