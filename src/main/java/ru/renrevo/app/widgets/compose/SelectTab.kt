/*
 * Names the two sides, Left and Right, that a tab selection can take.
 */
package ru.renrevo.app.widgets.compose

enum class SelectTab { Left, Right }
