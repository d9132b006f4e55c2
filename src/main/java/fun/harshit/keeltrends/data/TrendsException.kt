/*
 * Carries a categorised failure from the trends server, together with the HTTP status and an
 * optional short error code. fromHttp maps a status and a response body to one of the kinds. It
 * takes a code and a message from the JSON body when the body has them. retryable tells callers
 * whether trying again could help.
 */
package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.model.JsonAccess

class TrendsException(
    val kind: Kind,
    message: String,
    val http: Int = 0,
    val errorCode: String? = null,
) : Exception(message) {

    enum class Kind { NotOnServer, Offline, Auth, RateLimited, Rejected, Server }

    /** Whether waiting and trying again could help. */
    val retryable: Boolean
        get() = kind == Kind.Offline || kind == Kind.Server || kind == Kind.Auth ||
            (kind == Kind.RateLimited && errorCode == null)

    companion object {
        fun notOnServer() = TrendsException(Kind.NotOnServer, "Trends are not on your server yet")
        fun offline() = TrendsException(Kind.Offline, "No connection to your server")

        fun fromHttp(code: Int, body: String): TrendsException {
            val root = JsonAccess.obj(JsonAccess.parse(body))
            val error = root?.get("error")
            val errorObj = JsonAccess.obj(error)

            // Looks first in error.code, then a top-level code, then error itself if it is a
            // string. For example, an error of "quota_exceeded" becomes the code, but a string
            // containing a space or longer than 40 characters does not.
            val errorCode = JsonAccess.str(errorObj?.get("code"))
                ?: JsonAccess.str(root?.get("code"))
                // Tolerate a bare string error, but never surface a whole sentence as a code.
                ?: JsonAccess.prim(error)?.takeIf { it.isString }?.content
                    ?.takeIf { it.length <= 40 && !it.contains(' ') }
            // The message is looked up in the same order, but a bare string error of any length is
            // accepted.
            val serverMessage = JsonAccess.str(errorObj?.get("message"))
                ?: JsonAccess.str(root?.get("message"))
                ?: JsonAccess.prim(error)?.takeIf { it.isString }?.content

            // 404 and 501 are checked first, so they always mean NotOnServer whatever the body
            // says.
            return when {
                code == 404 || code == 501 -> notOnServer()
                code == 401 || code == 403 -> TrendsException(
                    Kind.Auth,
                    "Keel could not sign in to your server. Open the Keel launcher once and try again.",
                    code,
                )
                // A 429 whose body gives no code gets rate_limited, so errorCode is never null
                // here and retryable is false for every 429 built by fromHttp.
                code == 429 -> TrendsException(
                    Kind.RateLimited,
                    serverMessage?.take(160) ?: "Daily limit reached, try tomorrow",
                    code,
                    errorCode ?: "rate_limited",
                )
                // 408, and every code from 500 up except 501, become Server, which counts as
                // retryable.
                code == 408 || code >= 500 -> TrendsException(
                    Kind.Server,
                    "Your server is busy or restarting. Wait a minute and try again.",
                    code,
                )
                else -> TrendsException(
                    Kind.Rejected,
                    serverMessage?.take(160) ?: "The server did not accept this request",
                    code,
                    errorCode,
                )
            }
        }
    }
}
