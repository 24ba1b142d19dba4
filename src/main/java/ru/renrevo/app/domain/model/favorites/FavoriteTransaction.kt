/*
 * Sealed Parcelable root of favorites transactions, whose subclasses must share this package and
 * module.
 */
package ru.renrevo.app.domain.model.favorites

import android.os.Parcelable

sealed class FavoriteTransaction : Parcelable
