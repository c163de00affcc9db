// Shared part of the stand-ins for the device's contacts and call-log providers (ContactsProviderStub,
// CallLogProviderStub), which are absent under Robolectric: a ContentProvider on an in-memory SQLite
// database that maps each URI to a view to read and a table to write. The views carry the contract's
// column names, so projections, selections and sort orders pass through as the caller wrote them.
package stubs.providers

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

abstract class SqlProviderStub : ContentProvider() {
    /** Rows of [read] (a view or table) under [where]; writes go to the same rows (by _id) of [write]. */
    class Route(val read: String, val where: String? = null, vararg val args: String, val write: String = read)

    protected abstract val schema: List<String>
    protected abstract val notifyUri: Uri
    protected abstract fun route(uri: Uri): Route

    protected val db: SQLiteDatabase by lazy {
        object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) = schema.forEach(db::execSQL)
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.writableDatabase
    }

    /** The URI's path with numeric segments as "#", e.g. "contacts/#/photo". */
    protected fun shape(uri: Uri) = uri.pathSegments.joinToString("/") { if (it.all(Char::isDigit)) "#" else it }

    private fun both(a: String?, b: String?) = listOfNotNull(a, b?.takeIf { it.isNotBlank() }).joinToString(" AND ") { "($it)" }.ifEmpty { null }

    private fun rows(r: Route, selection: String?) =
        "_id IN (SELECT _id FROM ${r.read}" + (both(r.where, selection)?.let { " WHERE $it" } ?: "") + ")"

    private fun changed() = context!!.contentResolver.notifyChange(notifyUri, null)

    override fun onCreate() = true

    override fun getType(uri: Uri): String? = null

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val r = route(uri)
        return db.query(r.read, projection, both(r.where, selection), arrayOf(*r.args, *selectionArgs.orEmpty()), null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insertOrThrow(route(uri).write, null, values)).also { changed() }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val r = route(uri)
        return db.update(r.write, values, rows(r, selection), arrayOf(*r.args, *selectionArgs.orEmpty())).also { if (it > 0) changed() }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val r = route(uri)
        return db.delete(r.write, rows(r, selection), arrayOf(*r.args, *selectionArgs.orEmpty())).also { if (it > 0) changed() }
    }

    /** All operations of a batch commit together or not at all. */
    override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
        db.beginTransaction()
        try {
            return super.applyBatch(operations).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }
}
