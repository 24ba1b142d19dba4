/*
 * Gives each row a stable tag that identifies it across list updates.
 */
package app.adapter

interface DiffItem {
    fun uniqueTag(): String
}
