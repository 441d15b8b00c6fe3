/*
 * Thin wrappers over java.io.File for checking, creating, deleting, sizing and appending to files,
 * plus a byte-size formatter and a Uri builder for sharing a file. The methods taking String?
 * treat a null or empty path as nothing to do and return false, null or 0.
 */
package com.weldatro.framework.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File
import java.text.DecimalFormat

/**
 * 文件工具
 */
object FileUtil {

    /**
     * 路径非空且是已存在的文件
     */
    fun isFileExist(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return File(path).isFile
    }

    /**
     * 创建目录（含上级目录），已存在时不变
     */
    fun createDirFile(path: String?): File? {
        if (path.isNullOrEmpty()) return null
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * 创建空文件（含上级目录），已存在时不变
     */
    fun createNewFile(path: String?): File? {
        if (path.isNullOrEmpty()) return null
        val file = File(path)
        // Parents are made first, because File.createNewFile throws when the directory does not
        // exist.
        file.parentFile?.let { if (!it.exists()) it.mkdirs() }
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    /**
     * 删除文件或整个目录
     */
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return File(path).deleteRecursively()
    }

    /**
     * 文件或目录（递归）的字节数，不存在时为 0
     */
    fun getFolderSize(path: String?): Long {
        if (path.isNullOrEmpty()) return 0
        val file = File(path)
        if (!file.exists()) return 0
        // walkBottomUp also yields directories, so only the lengths of regular files are summed.
        return file.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
    }

    /**
     * 字节数转为 B、KB、MB、GB，保留两位小数
     */
    fun formatFileSize(size: Long): String {
        val format = DecimalFormat("0.00")
        return when {
            size < 1024 -> "${size}B"
            // Example: 1536 bytes gives 1.50KB.
            size < 1024 * 1024 -> format.format(size / 1024.0) + "KB"
            size < 1024 * 1024 * 1024 -> format.format(size / (1024.0 * 1024)) + "MB"
            else -> format.format(size / (1024.0 * 1024 * 1024)) + "GB"
        }
    }

    /**
     * 追加写入文本，文件不存在时创建
     */
    fun writeFile(content: String, path: String) {
        // An empty path makes createNewFile return null, and then nothing is written.
        createNewFile(path)?.appendText(content)
    }

    /**
     * 文件的 Uri：Android 7.0 起经 "<包名>.provider" 的 FileProvider，之前为 file://
     */
    fun getFileUri(context: Context, path: String): Uri {
        val file = File(path)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        } else {
            Uri.fromFile(file)
        }
    }
}
