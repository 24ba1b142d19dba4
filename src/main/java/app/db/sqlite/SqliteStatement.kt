/*
 * Adds execution to a bindable program: an insert call that returns a Long and an update or delete
 * call that returns an Int.
 */
package app.db.sqlite

interface SqliteStatement : SqliteProgram {
    fun executeInsert(): Long
    fun executeUpdateDelete(): Int
}
