/*
 * Marker interface with no members; implementing it only tags a type.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

interface ProductItemMarker
