package hik.pm.service.scanner.device.util

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore

object QRCodeUtils {
    /**
     * Resolves a picked image's uri to a file path: a file uri gives its path, a media document
     * its row in MediaStore, any other content uri its DATA column. Null when none is found.
     */
    @JvmStatic
    fun getImagePathFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if ("file".equals(uri.scheme, true)) return uri.path
        var contentUri: Uri = uri
        var selection: String? = null
        var args: Array<String>? = null
        if (DocumentsContract.isDocumentUri(context, uri) && uri.authority == "com.android.providers.media.documents") {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            selection = MediaStore.Images.Media._ID + "=?"
            args = arrayOf(DocumentsContract.getDocumentId(uri).substringAfter(':'))
        }
        context.contentResolver.query(contentUri, arrayOf(MediaStore.Images.Media.DATA), selection, args, null)?.use {
            if (it.moveToFirst()) return it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
        }
        return null
    }
}
