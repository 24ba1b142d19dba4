/*
 * Enumerates three search hint kinds with no attached data or behaviour.
 */
package ru.renrevo.common.ui

enum class HintSearch{
   MIASNOV, OTDOHNI, OTHER,
}
