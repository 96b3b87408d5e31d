/*
 * Computes a file's digest and renders it as hex text: getFileMd5 streams the file through
 * MessageDigest in 1024-byte chunks and hands the final bytes to toHexString.
 */
package com.cyroza.mobile.update.util

import java.io.FileInputStream
import java.security.MessageDigest

object UpdateFileMD5 {
    private val HEX_DIGITS = charArrayOf()
    /**
     * 把byte[] b转成16进制字符串
     */
    private fun toHexString(b: ByteArray): String {
        val sb = StringBuilder(b.size * 2)
        for (aB in b) {
            // Each byte yields two characters, high nibble first: 0x3A picks HEX_DIGITS[3] then
            // HEX_DIGITS[10]; the 0xf0 mask keeps negative bytes in 0..15.
            sb.append(HEX_DIGITS[aB.toInt() and 0xf0 ushr 4])
            sb.append(HEX_DIGITS[aB.toInt() and 0x0f])

        }
        return sb.toString()
    }

    /**
     * 获取文件的MD5
     */
    fun getFileMd5(filename: String): String? {
        var buffer = ByteArray(1024)
        try {
            val _is = FileInputStream(filename)
            val messageDigest = MessageDigest.getInstance("")
            var len = _is.read(buffer)
            messageDigest.update(buffer, 0, len)
            while (len > 0) {
                len = _is.read(buffer)
                if (len > 0)
                    messageDigest.update(buffer, 0, len)
            }
            _is.close()
            val array = messageDigest.digest()
            return toHexString(array)
        } catch (ex: Exception) {
            // Any exception while opening, reading or digesting ends in an empty string, never
            // null.
            return ""
        }

    }
}
