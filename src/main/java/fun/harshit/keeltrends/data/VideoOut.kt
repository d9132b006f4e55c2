/*
 * Moves rendered videos out of the app: cacheFile names a render's file under the renders
 * directory, saveToGallery copies a file into the shared video collection, and shareIntent uses
 * uriFor to pass a file to other apps.
 */
package `fun`.harshit.keeltrends.data

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import `fun`.harshit.keeltrends.logic.Hashes
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VideoOut {
	const val AUTHORITY_SUFFIX = ".files"

	fun cacheFile(renderId: String): File =
		File(TrendsEnv.dir("renders"), "${Hashes.short(renderId, 20)}.mp4")

	/**
	 * Runs on the IO dispatcher and returns false on any exception, or on a null row or stream.
	 */
	suspend fun saveToGallery(ctx: Context, file: File): Boolean = withContext(Dispatchers.IO) {
		try {
			val name = "KeelTrends_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".mp4"
			val values = ContentValues().apply {
				put(MediaStore.MediaColumns.DISPLAY_NAME, name)
				put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
				put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/KeelTrends")
				// IS_PENDING 1 keeps the entry hidden from other apps until the copy finishes and
				// the flag is cleared.
				put(MediaStore.MediaColumns.IS_PENDING, 1)
			}
			val uri = ctx.contentResolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), values) ?: return@withContext false
			val out = ctx.contentResolver.openOutputStream(uri) ?: return@withContext false
			out.use { o -> file.inputStream().use { it.copyTo(o, 8192) } }
			ctx.contentResolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
			true
		} catch (e: Exception) { false }
	}

	/**
	 * A non-null pkg sends only to that app; the read grant lets the receiver open the content
	 * URI.
	 */
	fun shareIntent(ctx: Context, file: File, pkg: String? = null): Intent {
		val uri: Uri = uriFor(ctx, file)
		return Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).also { if (pkg != null) it.setPackage(pkg) }
	}

	/**
	 * The authority is the package name plus AUTHORITY_SUFFIX and must match the app's
	 * FileProvider.
	 */
	fun uriFor(ctx: Context, file: File): Uri =
		FileProvider.getUriForFile(ctx, ctx.packageName + AUTHORITY_SUFFIX, file)

	const val INSTAGRAM = "com.instagram.android"

	/**
	 * Any lookup failure counts as not installed.
	 */
	fun instagramInstalled(ctx: Context): Boolean = try {
		ctx.packageManager.getPackageInfo(INSTAGRAM, 0); true
	} catch (_: Throwable) { false }
}
