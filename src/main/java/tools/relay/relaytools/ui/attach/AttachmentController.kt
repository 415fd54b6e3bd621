/*
 * Runs one attachment at a time through a state machine published in state. onPicked copies the
 * file and inspects it on the IO dispatcher, ending in AwaitingConfirm. confirmUpload goes on from
 * there only: it strips metadata, hashes, signs, uploads with progress and mirrors, then appends
 * to attachments. One job field holds the current work. A new pick or cancel() stops that work,
 * and any failure other than cancellation becomes an Error state.
 */
package tools.relay.relaytools.ui.attach

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.runtime.mutableStateListOf
import androidx.exifinterface.media.ExifInterface
import android.graphics.Matrix
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.service.blossom.AttachState
import tools.relay.relaytools.service.blossom.BlossomUploadService
import tools.relay.relaytools.service.blossom.MediaAttachment
import tools.relay.relaytools.service.blossom.MetadataItem
import tools.relay.relaytools.service.blossom.MetadataReport
import java.io.File

/**
 * Attaching a file to a post: the picked file is copied and inspected for identifying metadata
 * (EXIF camera, GPS and time tags), the user confirms, the metadata is stripped where possible,
 * and the file goes to the first Blossom server of the user's list, then is mirrored to the rest.
 * Finished uploads collect in [attachments].
 */
class AttachmentController(
    private val context: Context,
    private val service: RelayInfoService,
    private val scope: CoroutineScope,
) {
    /**
     * The uploader is built on the same service that supplies the server list and the signing.
     */
    private val uploader = BlossomUploadService(service)
    private val _state = MutableStateFlow<AttachState>(AttachState.Idle)
    val state: StateFlow<AttachState> = _state

    /** Uploaded attachments, in the order they finished. */
    val attachments = mutableStateListOf<MediaAttachment>()

    /**
     * Reads the server list on every access, so it follows changes made elsewhere.
     */
    val hasServers: Boolean get() = service.getBlossomServers().isNotEmpty()

    /**
     * The one pick or upload in progress. Replacing it lets a later pick or cancel() stop the
     * earlier work.
     */
    private var job: Job? = null

    fun onPicked(uri: Uri) {
        // Cancels any earlier pick or upload, so an old result cannot overwrite the new file's
        // state.
        job?.cancel()
        _state.value = AttachState.Inspecting
        job = scope.launch {
            try {
                val attachment = withContext(Dispatchers.IO) { copyToTemp(uri) }
                val report = withContext(Dispatchers.IO) { inspect(attachment) }
                _state.value = AttachState.AwaitingConfirm(attachment, report)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled job ends quietly and cancel()'s Idle
                // stays in place instead of an Error.
                throw e
            } catch (e: Exception) {
                _state.value = AttachState.Error("Could not read the file: ${e.message}")
            }
        }
    }

    fun confirmUpload() {
        // Acts only from AwaitingConfirm. A second tap after the state has moved to Sanitizing or
        // a later step does nothing.
        val pending = _state.value as? AttachState.AwaitingConfirm ?: return
        job = scope.launch {
            try {
                var attachment = pending.attachment
                // Re-encodes whenever the type allows it, even when inspection found no tags.
                if (pending.report.strippable) {
                    _state.value = AttachState.Sanitizing
                    attachment = withContext(Dispatchers.IO) { stripMetadata(attachment) }
                }
                _state.value = AttachState.Signing
                // Hashed after stripping, so the hash and the auth refer to the bytes actually
                // sent.
                val sha256 = withContext(Dispatchers.IO) { uploader.sha256Hex(attachment.tempFile) }
                val server = service.getBlossomServers().firstOrNull()
                    ?: throw IllegalStateException("No media server is set up")
                // The auth covers the hash and the size. A null auth turns into an Error with this
                // message.
                val auth = uploader.createAuth(sha256, attachment.sizeBytes, "Upload ${attachment.displayName}")
                    ?: throw IllegalStateException("The upload could not be signed")
                _state.value = AttachState.Uploading(0f)
                val result = uploader.upload(server, attachment.tempFile, attachment.mimeType, sha256, auth) { progress ->
                    _state.value = AttachState.Uploading(progress)
                }.getOrThrow()
                val url = result.url!!
                // Mirroring starts only after the first server accepted the file, and it reuses
                // the same auth for the other servers.
                uploader.mirrorToRemaining(url, auth)
                val done = attachment.copy(sha256 = sha256, url = url)
                attachments.add(done)
                _state.value = AttachState.Done(done)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _state.value = AttachState.Error(e.message ?: "Upload failed")
            }
        }
    }

    fun cancel() {
        job?.cancel()
        // Sets Idle at once instead of waiting for the job to end. The job's rethrown cancellation
        // leaves that state untouched.
        _state.value = AttachState.Idle
    }

    /**
     * Clears only the result dialog. Finished attachments stay in the list.
     */
    fun dismissResult() {
        _state.value = AttachState.Idle
    }

    fun removeAttachment(attachment: MediaAttachment) {
        attachments.remove(attachment)
    }

    private fun copyToTemp(uri: Uri): MediaAttachment {
        val resolver = context.contentResolver
        // The last path segment is only a fallback. A display name from the provider replaces it
        // when the provider has one.
        var name = uri.lastPathSegment?.substringAfterLast('/') ?: "file"
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) name = cursor.getString(0)
        }
        val mimeType = resolver.getType(uri) ?: guessMimeType(name)
        // The suffix comes from the name's extension, or "bin" when there is no dot. For example
        // "photo.JPG" gives ".JPG" and "scan" gives ".bin".
        val file = File.createTempFile("attach", "." + name.substringAfterLast('.', "bin"), context.cacheDir)
        (resolver.openInputStream(uri) ?: throw IllegalStateException("The file cannot be opened")).use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        var dim: String? = null
        if (mimeType.startsWith("image/")) {
            // Reads only the header for the size, without allocating pixels. For example a 4032 by
            // 3024 photo gives "4032x3024". A file that is not a decodable image leaves dim null.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            if (bounds.outWidth > 0 && bounds.outHeight > 0) dim = "${bounds.outWidth}x${bounds.outHeight}"
        }
        return MediaAttachment(file, mimeType, name, file.length(), dim = dim)
    }

    /**
     * The extension is lowercased, so "IMG.JPG" still maps to image/jpeg. Unknown extensions
     * become application/octet-stream.
     */
    private fun guessMimeType(name: String): String = when (name.substringAfterLast('.').lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "gif" -> "image/gif"
        "webp" -> "image/webp"
        "mp4" -> "video/mp4"
        "webm" -> "video/webm"
        "mp3" -> "audio/mpeg"
        "m4a" -> "audio/mp4"
        "ogg" -> "audio/ogg"
        else -> "application/octet-stream"
    }

    /** The identifying EXIF tags an image carries; only JPEG and PNG images can be re-encoded without them. */
    private fun inspect(attachment: MediaAttachment): MetadataReport {
        // Files that are not images are neither inspected nor stripped. The notice tells the user
        // so.
        if (!attachment.isImage) {
            return MetadataReport(emptyList(), strippable = false, notice = "Metadata of this file type is not checked.")
        }
        // EXIF that cannot be read yields null, which leaves the report with no items.
        val exif = runCatching { ExifInterface(attachment.tempFile) }.getOrNull()
        val items = mutableListOf<MetadataItem>()
        // The coordinates are rounded to 5 decimals, so 52.520008 shows as 52.52001.
        exif?.latLong?.let { (lat, lon) -> items += MetadataItem("Location", "%.5f, %.5f".format(lat, lon), sensitive = true) }
        exif?.getAttribute(ExifInterface.TAG_MAKE)?.let { items += MetadataItem("Camera make", it) }
        exif?.getAttribute(ExifInterface.TAG_MODEL)?.let { items += MetadataItem("Camera model", it, sensitive = true) }
        exif?.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)?.let { items += MetadataItem("Taken", it) }
        exif?.getAttribute(ExifInterface.TAG_SOFTWARE)?.let { items += MetadataItem("Software", it) }
        // Whether the file can be stripped depends only on the MIME type, not on what was found.
        val strippable = attachment.mimeType == "image/jpeg" || attachment.mimeType == "image/png"
        // The notice appears only when nothing was found; otherwise the items speak for
        // themselves.
        return MetadataReport(items, strippable, if (items.isEmpty()) "No identifying metadata found." else null)
    }

    /** Re-encodes the image, which writes none of the original's metadata. */
    private fun stripMetadata(attachment: MediaAttachment): MediaAttachment {
        // EXIF is read before decoding because BitmapFactory ignores the orientation tag, and the
        // re-encoded file will have no tag. The rotation has to go into the pixels.
        val exif = runCatching { ExifInterface(attachment.tempFile) }.getOrNull()
        // If the image cannot be decoded, the original file is returned unchanged, with its
        // metadata.
        val decoded = BitmapFactory.decodeFile(attachment.tempFile.path) ?: return attachment
        val matrix = Matrix()
        // The mirror is applied before the rotation. With postScale followed by postRotate, the
        // order matters.
        if (exif?.isFlipped == true) matrix.postScale(-1f, 1f)
        matrix.postRotate((exif?.rotationDegrees ?: 0).toFloat())
        // Bitmap.createBitmap can return the same instance, so the source is recycled only when a
        // new bitmap was made.
        val bitmap = if (matrix.isIdentity) decoded
            else Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true).also { if (it !== decoded) decoded.recycle() }
        // Taken after rotation, so a 4000 by 3000 image turned 90 degrees is recorded as
        // "3000x4000".
        val dim = "${bitmap.width}x${bitmap.height}"
        val png = attachment.mimeType == "image/png"
        val out = File.createTempFile("clean", if (png) ".png" else ".jpg", context.cacheDir)
        // Quality 92 affects JPEG only; PNG output is lossless.
        out.outputStream().use { bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 92, it) }
        bitmap.recycle()
        // The unstripped copy is deleted. The returned attachment points at the new file with its
        // new size.
        attachment.tempFile.delete()
        return attachment.copy(tempFile = out, sizeBytes = out.length(), dim = dim)
    }
}
