/*
 * Starts camera capture, gallery picking and the system crop activity, and turns an image Uri into
 * a size-limited Base64 JPEG string. The launchers cast the receiver to BaseActivity and return at
 * once, so results arrive later in that activity's onActivityResult. A typical flow is takePhoto
 * or pickImageFromGallery, then pickImageFromIntent or pickImageFromUri with the result data to
 * launch cropImage, which writes to the out Uri, and finally uriToBase64 on that Uri. Failures
 * along the way show a toast or a tip dialog and yield null.
 */
package com.elrevex.enterprisehouse100.util

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Base64
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.dialog.DialogUtil
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * Image helpers for camera/gallery picking and Base64 conversion
 */

fun Context.takePhoto(fileName: String, requestCode: Int): Uri? {
    // Stays null if the storage check fails or an exception is thrown before the file Uri is
    // built, so callers can tell that no capture was started.
    var uri: Uri? = null
    try {
        if (!FileUtils.isSdCardAvailable()) {
            ToastUtil.show(this, "没有找到内存卡")
        } else {
            val imagePath = File(FileUtils.imageDir, fileName)
            // Deleting and recreating leaves an empty file, so the returned Uri never shows a
            // photo left by an earlier call with the same fileName.
            if (imagePath.exists()) {
                imagePath.delete()
            }
            imagePath.createNewFile()

            uri = Uri.fromFile(imagePath)

            if (uri == null) {
                ToastUtil.show(this, "获取拍照路径失败")
            } else {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // EXTRA_OUTPUT makes the camera write the full-size photo to this file instead of
                // returning a thumbnail in the result Intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                (this as BaseActivity).startActivityForResult(cameraIntent, requestCode)
            }
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
        // Any exception ends here, including the ClassCastException thrown when the receiver is
        // not a BaseActivity.
        DialogUtil.showTip(this, "请检查权限是否开启，存储是否正常", "我知道了")
    }
    return uri
}

fun Context.pickImageFromGallery(requestCode: Int) {
    // GET_CONTENT with an image type lets the user pick from any image provider, and the result
    // Intent's data is meant for pickImageFromIntent.
    val pickIntent = Intent(Intent.ACTION_GET_CONTENT, null)
    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
    (this as BaseActivity).startActivityForResult(pickIntent, requestCode)
}

fun Context.pickImageFromIntent(intent: Intent?, out: Uri, requestCode: Int): Uri? {
    return if (intent != null) {
        // From KitKat on, a picked Uri may be a document Uri, so it is first resolved to a file
        // Uri where possible.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            pickImageFromUri(getPathFromIntent(intent), out, requestCode)
        } else {
            pickImageFromUri(intent.data, out, requestCode)
        }
    } else {
        ToastUtil.show(this, "获取图片失败")
        null
    }
}

fun Context.pickImageFromUri(uri: Uri?, out: Uri, requestCode: Int): Uri? {
    return if (uri == null) {
        ToastUtil.show(this, "获取图片失败")
        null
    } else {
        cropImage(uri, out, requestCode)
    }
}

/**
 * Returns a file Uri when a data path can be found, else the original Uri; for example, media
 * document id "image:42" gives selection "_id=42" on the external images table.
 */
private fun Context.getPathFromIntent(intent: Intent): Uri {
    var uri = intent.data
    var filePath = ""
    if (DocumentsContract.isDocumentUri(this, uri)) {
        val docId = DocumentsContract.getDocumentId(uri)
        if ("com.android.providers.media.documents" == uri.authority) {
            val id = docId.split(":")[1]
            val selection = MediaStore.Images.Media._ID + "=" + id
            filePath = queryDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
        } else if ("com.android.providers.downloads.documents" == uri.authority) {
            // Downloads documents carry a numeric id, and docId.toLong() throws
            // NumberFormatException when it is not numeric.
            val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), docId.toLong())
            filePath = queryDataColumn(contentUri, null)
        }
    } else if ("content".equals(uri.scheme, ignoreCase = true)) {
        filePath = queryDataColumn(uri, null)
    } else if ("file".equals(uri.scheme, ignoreCase = true)) {
        filePath = uri.path
    }

    // An empty path means no lookup succeeded, so the original Uri is kept.
    if (!StringUtils.isEmpty(filePath)) {
        uri = Uri.fromFile(File(filePath))
    }
    return uri
}

/**
 * Returns the DATA column of the first row, or an empty string when the cursor is null, has no
 * rows or lacks that column.
 */
private fun Context.queryDataColumn(uri: Uri, selection: String?): String {
    var filePath = ""
    val cursor = contentResolver.query(uri, null, selection, null, null)
    if (cursor != null) {
        if (cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            if (columnIndex != -1)
                filePath = cursor.getString(columnIndex)
        }
        cursor.close()
    }
    return filePath
}

/**
 * Requests a 1:1 crop scaled to 500 by 500 pixels, saved as JPEG into outUri; return-data false
 * keeps the bitmap out of the result Intent.
 */
private fun Context.cropImage(uri: Uri, outUri: Uri?, requestCode: Int): Uri? {
    try {
        if (outUri == null) {
            ToastUtil.show(this, "获取图片路径失败")
        } else {
            val intent = Intent("com.android.camera.action.CROP")
            intent.setDataAndType(uri, "image/*")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Lets the crop app read the source Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent.putExtra("crop", "true")
            intent.putExtra("scale", true)
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            intent.putExtra("outputX", 500)
            intent.putExtra("outputY", 500)
            intent.putExtra("return-data", false)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            intent.putExtra("noFaceDetection", true)
            (this as BaseActivity).startActivityForResult(intent, requestCode)
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return outUri
}

/**
 * Returns null when the stream can't be decoded, an empty string when uri is null, else the Base64
 * of the compressed image.
 */
fun Context.uriToBase64(uri: Uri?, maxKb: Int): String? {
    var image: String? = ""
    if (uri != null) {
        val headShot = BitmapFactory.decodeStream(contentResolver.openInputStream(uri)) ?: return null
        val bitmap = compressBitmap(headShot, maxKb)
        // compressBitmap decodes a new bitmap, so the full-size original can be freed here.
        headShot.recycle()
        image = bitmapToBase64(bitmap)
    }
    return image
}

fun compressBitmap(image: Bitmap, maxKb: Int): Bitmap {
    val outputStream = ByteArrayOutputStream()
    var quality = 100
    // First preserve more pixels
    image.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
    // Check if the image exceeds the size limit after first round of compression
    // If the limit is not exceeded, do not compress again
    while (outputStream.toByteArray().size / 1024 > maxKb && quality >= 0) {
        outputStream.reset()
        image.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        quality -= 10
    }
    // Decodes the last JPEG bytes back into a Bitmap, so the returned image carries the chosen
    // quality's artifacts.
    return BitmapFactory.decodeStream(ByteArrayInputStream(outputStream.toByteArray()), null, null)
}

fun bitmapToBase64(bitmap: Bitmap?): String? {
    var result: String? = null
    var outputStream: ByteArrayOutputStream? = null
    if (bitmap != null) {
        try {
            outputStream = ByteArrayOutputStream()
            // Re-encodes at quality 100; Base64.DEFAULT wraps lines every 76 characters, and a
            // null bitmap returns null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            result = android.util.Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
    return result
}
