/*
 * Pairs SQL text with a callback that binds its arguments into a compiled program.
 */
package app.db.sqlite

interface SqlQuery {
    val sql: String

    fun bind(statement: SqliteProgram)
}
