/*
 * Sealed base type for the payloads that filter list rows carry, such as FilterItem and
 * FilterPropertyItem.
 */
package ru.renrevo.app.ui.catalog.filter

sealed class FilterEntry
