/*
 * Declares a closable database handle. It covers cursor queries, statement compilation, updates,
 * raw execution, attached-database listing, write-ahead-logging checks and explicit transaction
 * steps. Queries given as SqlQuery carry their own binding logic.
 */
package app.db.sqlite

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import android.util.Pair
import java.io.Closeable

interface SqliteDatabase : Closeable {
    fun query(query: String): Cursor?
    fun query(query: SqlQuery, cancellationSignal: CancellationSignal?): Cursor?
    fun rawQuery(query: SqlQuery): Cursor
    val attachedDatabases: List<Pair<String, String>>

    val path: String
    val isOpen: Boolean

    fun compileStatement(sql: String): SqliteStatement
    fun update(
        table: String?,
        conflictAlgorithm: Int,
        values: ContentValues,
        whereClause: String?,
        whereArgs: Array<Any?>?
    ): Int

    fun isWriteAheadLoggingEnabled(): Boolean
    fun releaseResources()

    @Throws(SQLException::class)
    fun execute(sql: String)

    @Throws(SQLException::class)
    fun execSQL(sql: String, bindArgs: Array<Any?>?)

    fun beginTransaction()
    fun setTransactionSuccessful()
    fun endTransaction()
    fun inTransaction(): Boolean
}
