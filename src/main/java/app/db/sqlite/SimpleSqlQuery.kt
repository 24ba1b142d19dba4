/*
 * Holds SQL text with optional arguments and binds them into a program when asked. The static bind
 * walks the arguments in order and numbers placeholders from 1. bindArg maps each Kotlin type to
 * one program call: Float and Double become doubles, integer types and Boolean become longs, and
 * any other type throws.
 */
package app.db.sqlite

class SimpleSqlQuery (private val query: String, private val bindArgs: Array<Any?>?) :
    SqlQuery {
    override val sql: String
        get() = query

    override fun bind(statement: SqliteProgram) {
        bind(statement, bindArgs)
    }

    constructor(query: String) : this(query, null)

    companion object {
        @JvmStatic
        fun bind(statement: SqliteProgram, bindArgs: Array<Any?>?) {
            // A null array binds nothing, so every placeholder is left as the program already had
            // it.
            if (bindArgs == null) {
                return
            }
            // SQLite bind indices start at 1
            var index = 1
            // Element k goes to placeholder k+1; for example, ["a", 5] binds "a" at 1 and 5L at 2.
            for (bindArg in bindArgs) {
                bindArg(statement, index, bindArg)
                index++
            }
        }

        private fun bindArg(statement: SqliteProgram, index: Int, arg: Any?) {
            if (arg == null) {
                statement.bindNull(index)
            } else if (arg is ByteArray) {
                statement.bindBlob(index, arg)
            } else if (arg is Float) {
                statement.bindDouble(index, arg.toDouble())
            } else if (arg is Double) {
                statement.bindDouble(index, arg)
            } else if (arg is Long) {
                statement.bindLong(index, arg)
            } else if (arg is Int) {
                // Int, Short and Byte are widened to Long, so every integer type reaches the same
                // bindLong call.
                statement.bindLong(index, arg.toLong())
            } else if (arg is Short) {
                statement.bindLong(index, arg.toLong())
            } else if (arg is Byte) {
                statement.bindLong(index, arg.toLong())
            } else if (arg is String) {
                statement.bindString(index, arg)
            } else if (arg is Boolean) {
                // Booleans are stored as 1 or 0 through bindLong, since the program offers no
                // boolean bind.
                statement.bindLong(index, if (arg) 1L else 0L)
            } else {
                // Any other type, such as a Char or a List, stops binding here, and arguments
                // bound earlier stay bound.
                throw IllegalArgumentException(
                    "Cannot bind " + arg + " at index " + index + " Supported types: Null, ByteArray, "
                            + "Float, Double, Long, Int, Short, Byte, String"
                )
            }
        }
    }
}
