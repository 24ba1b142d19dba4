package payloads

import java.io.Serializable

/**
 * What the favorites move dialog hands back: a single product's or a set's new collections
 * (FavoriteSinglePayload, FavoriteSetPayload); observers tell them apart by type.
 */
abstract class AssemblyPreferencesAction : Serializable
