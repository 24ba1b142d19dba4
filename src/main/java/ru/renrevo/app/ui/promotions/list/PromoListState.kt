/*
 * Tracks the selected group index, which may be null; the favorites variant adds a mutable flag.
 */
package ru.renrevo.app.ui.promotions.list

sealed class PromoListState(
        var selectedGroup: Int?
) {

    class PlainPromoListState(
            selectedGroup: Int?
    ) : PromoListState(selectedGroup)

    /**
     * Both fields are var, so holders can change them in place.
     */
    class FavoritesPromoListState(
            selectedGroup: Int?,
            var inFavorites: Boolean
    ) : PromoListState(selectedGroup)

}
