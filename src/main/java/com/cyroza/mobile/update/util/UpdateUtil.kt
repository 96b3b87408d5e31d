/*
 * Helpers for the update flow, chiefly installing a downloaded package through the system
 * installer. installApk uses a FileProvider content URI on Android N and later, or a plain file
 * URI before that. On O and later the provider path first checks whether the app may request
 * installs and, if not, opens that settings screen instead. The other helpers cover screen size,
 * quiet closing, resource bitmaps and a network check.
 */
package com.cyroza.mobile.update.util

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider

import java.io.Closeable
import java.io.File
import java.io.IOException

object UpdateUtil {

    private var lastFilePath = ""
    private var lastVersion = ""
    private var lastUrl = ""

    fun installApk(context: Context, filePath: String) {
        // Exceptions from either path, such as FileProvider rejecting a file outside its
        // configured roots, are caught here and shown as the same toast.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApkWithProvider(context, filePath)
            } else {
                installApkLegacy(context, filePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "安装包解析出错", Toast.LENGTH_SHORT).show()
        }
    }

    private fun installApkLegacy(context: Context, filePath: String) {
        val file = File(filePath)
        val fileUri = Uri.fromFile(file)
        if (file.exists()) {
            val installIntent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            installIntent.setData(fileUri)
            installIntent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true)
            // NEW_TASK is required because the context may not be an Activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(installIntent)
        } else {
            Toast.makeText(context, "安装包解析出错", Toast.LENGTH_SHORT).show()
        }
    }

    private fun installApkWithProvider(context: Context,
                                       filePath: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val canInstall = context.packageManager.canRequestPackageInstalls()
            // Without the permission nothing is installed; the caller must call installApk again
            // once the user has allowed it.
            if (!canInstall) {
                openUnknownSourceSettings(context)
                return
            }
        }
        val file = File(filePath)
        // The authority must match a provider declared in the manifest; the URI is built before
        // the existence check, so a bad path throws into installApk's catch.
        val fileUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        if (file.exists()) {
            val type = getMimeType(file)
            if(!TextUtils.isEmpty(type)) {
                val installIntent = Intent(Intent.ACTION_INSTALL_PACKAGE)
                installIntent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true)
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                installIntent.setDataAndType(fileUri, type)
                context.startActivity(installIntent)
            } else {
                Toast.makeText(context, "安装包解析出错", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, "安装包解析出错", Toast.LENGTH_SHORT).show()
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun openUnknownSourceSettings(context: Context) {
        // The package: URI opens the toggle for this app alone rather than the general list.
        val packageURI = Uri.parse("package:" + context.packageName)
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
        context.startActivity(intent)
    }

    /**
     * Pairs of lowercase extension, dot included, and MIME type; lookups lowercase the file's
     * extension first.
     */
    private val MIME_TYPES = arrayOf(arrayOf(".apk", "application/vnd.android.package-archive"))
    private fun getMimeType(file: File?): String? {
        var type: String? = "*/*"
        if(file==null) {
            return null
        }
        val fileName = file.name
        val dotIndex = fileName.lastIndexOf(".")
        if (dotIndex < 0) {
            return type
        }
        val end = fileName.substring(dotIndex, fileName.length).lowercase()
        if ("" == end) {
            return type
        }
        val n = MIME_TYPES.size
        // No break, so with duplicate extensions the last match wins.
        for (i in 0 until n) {
            if (end == MIME_TYPES[i][0]) {
                type = MIME_TYPES[i][1]
            }
        }
        return type
    }

    /**
     * Pixels of the current display metrics, so the value follows orientation at call time.
     */
    fun getScreenWidth(context: Context): Int {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        return displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        return displayMetrics.heightPixels
    }

    /**
     * Null is ignored and nothing is rethrown: IOException is printed, anything else logged.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (ioe: IOException) {
                ioe.printStackTrace()
            } catch (e: Exception) {
                Log.d("UpdateUtil", "exception: " + e)
            }

        }
    }

    fun decodeBitmap(res: Resources, resId: Int): Bitmap {
        val bitmap = BitmapFactory.decodeResource(res, resId)
        return bitmap
    }

    /**
     * False for a null context or on any exception; true only means an active network reports
     * available, not that a server is reachable.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        var netWorkStatus = false
        if (context != null) {
            try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = cm.activeNetworkInfo
                netWorkStatus = networkInfo != null && networkInfo.isAvailable
            } catch (e: Exception) {
                Log.e("UpdateUtil", e.toString())
            }

        }
        return netWorkStatus
    }
}
