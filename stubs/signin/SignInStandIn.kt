// Stand-in for the Keel launcher's sign-in: the content provider that hands this app the bearer
// token for the user's trends server (content://fun.harshit.keel.token/token). Sign-in itself is
// not rebuilt; the provider hands out one fixed token, which the server stand-in accepts.

package stubs.signin

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class SignInStandIn : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? =
        if (uri.path == "/token") MatrixCursor(arrayOf("token")).apply { addRow(arrayOf(TOKEN)) } else null

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int = 0

    companion object {
        const val AUTHORITY = "fun.harshit.keel.token"
        const val TOKEN = "keel-stand-in-token"
    }
}
