/*
 * Binds values to the 1-based placeholders of a compiled statement, with one method per SQLite
 * storage class, and can be closed.
 */
package app.db.sqlite

import java.io.Closeable

interface SqliteProgram : Closeable {
    fun bindNull(index: Int)
    fun bindLong(index: Int, value: Long)
    fun bindDouble(index: Int, value: Double)
    fun bindString(index: Int, value: String)
    fun bindBlob(index: Int, value: ByteArray)
}
