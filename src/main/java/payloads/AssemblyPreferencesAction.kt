package payloads

import java.io.Serializable

/**
 * A favorites move request: a set of products from one collection (FavoriteSetPayload) or a
 * single product (FavoriteSinglePayload); observers tell them apart by type.
 */
abstract class AssemblyPreferencesAction : Serializable
