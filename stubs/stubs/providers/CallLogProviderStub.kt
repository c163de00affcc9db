// Stand-in for the device's call-log provider (authority call_log), absent under Robolectric: the rows of
// CallLog.Calls on SQLite, served at Calls.CONTENT_URI and Calls.CONTENT_URI/#.
package stubs.providers

import android.net.Uri
import android.provider.CallLog

/**
 * Answers only calls and calls/#; any other path, such as the real provider's calls/filter, throws
 * IllegalArgumentException.
 */
class CallLogProviderStub : SqlProviderStub() {
    override val notifyUri: Uri = CallLog.Calls.CONTENT_URI

    override val schema = listOf(
        "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER, duration INTEGER, " +
            "type INTEGER, new INTEGER DEFAULT 1, is_read INTEGER DEFAULT 0, name TEXT, numbertype INTEGER, numberlabel TEXT, " +
            "countryiso TEXT, geocoded_location TEXT, matched_number TEXT, normalized_number TEXT, formatted_number TEXT, " +
            "photo_id INTEGER DEFAULT 0, presentation INTEGER DEFAULT 1, subscription_component_name TEXT, " +
            "subscription_id TEXT, features INTEGER DEFAULT 0, data_usage INTEGER, via_number TEXT, last_modified INTEGER)",
    )

    override fun route(uri: Uri) = when (shape(uri)) {
        "calls" -> Route("calls")
        "calls/#" -> Route("calls", "_id = ?", uri.pathSegments[1])
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }
}
