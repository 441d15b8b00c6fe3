/*
 * Shows an app-update dialog that compares the installed version code with the one in VersionBean
 * and either confirms the app is current or offers an optional or forced update. An update goes
 * through startDownload, which reuses an APK already present in the app's external downloads
 * folder or queues one with DownloadManager and polls its status on an IO coroutine. On success,
 * requestInstall checks the permission to install packages, and install hands the file at mPath to
 * the system installer. mPath, mRequestId and mJob are shared across these steps, and stop cancels
 * both the polling job and the queued download.
 */
package com.zaldero.app.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlavio.app.R
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.utils.FileUtil
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.bean.VersionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VersionDialog(@field:SuppressLint("StaticFieldLeak") private val mContext: Context, private val mVersionBean: VersionBean, var mListener: ((path: String) -> Unit)? = null) : Dialog(mContext, R.style.dialog) {
    companion object {
        /**
         * Passed to startActivityForResult when the unknown-sources settings screen opens.
         * mContext must be an AppCompatActivity because the forced-exit button and that permission
         * request both cast it.
         */
        const val REQUEST_CODE = 9999
    }

    /**
     * Read lazily from this package's PackageInfo, so the lookup happens at most once per dialog.
     */
    private val mCurrentVersion by lazy {
        this.mContext.packageManager.getPackageInfo(this.mContext.packageName, 0).versionName
    }
    private val mCurrentCode by lazy {
        this.mContext.packageManager.getPackageInfo(this.mContext.packageName, 0).versionCode
    }

    /**
     * Set only by startDownload. install dereferences it with !!, so requestInstall must not run
     * before startDownload has filled it.
     */
    private var mPath: String? = null
    /**
     * Stays 0 until enqueue returns an id; stop passes whatever value is held here to
     * DownloadManager.remove.
     */
    private var mRequestId = 0L
    private var mJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_version)
        // Width is three quarters of the screen, computed with integer division first, e.g. 1080 /
        // 4 * 3 = 810.
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        //设置宽度
        layoutParams.width = (mContext.getScreenWidth() / 4 * 3)
        window?.attributes = layoutParams
        // The update branch runs only when the offered appVersion, parsed as a Long, is above the
        // installed code. A null appVersion becomes 0 and shows the current-version view; a
        // non-numeric string makes toLong throw NumberFormatException.
        if (mCurrentCode.toLong() >= (mVersionBean.appVersion?.toLong() ?: 0L)) {
            findViewById<TextView>(R.id.tv_version).text = "当前版本  V$mCurrentVersion"
            findViewById<ShapeButton>(R.id.btn_left).visibility = View.GONE
            findViewById<ShapeButton>(R.id.btn_right).visibility = View.VISIBLE
            findViewById<ShapeButton>(R.id.btn_right).text = "确定"
            findViewById<ShapeButton>(R.id.btn_right).setOnClickListener { dismiss() }
        } else {
            findViewById<TextView>(R.id.tv_version).text = "更新新版本  V${mVersionBean.appVersionName}"
            // Only the exact string "Y" forces the update: back and outside taps cannot close the
            // dialog, and the left button exits the whole task.
            if (mVersionBean.forceUpdate == "Y") {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                findViewById<ShapeButton>(R.id.btn_left).visibility = View.VISIBLE
                findViewById<ShapeButton>(R.id.btn_left).text = "退出应用"
                findViewById<ShapeButton>(R.id.btn_left).setOnClickListener {
                    dismiss()
                    // Cancelling polling and removing the queued download before finishAffinity
                    // keeps neither running after the activities close.
                    stop()
                    (mContext as AppCompatActivity).finishAffinity()
                }
                findViewById<ShapeButton>(R.id.btn_right).visibility = View.VISIBLE
                findViewById<ShapeButton>(R.id.btn_right).text = "立即更新"
                findViewById<ShapeButton>(R.id.btn_right).setOnClickListener {
                    // Disabling the button blocks repeated taps from queueing more downloads; it
                    // is enabled again on failure or in requestInstall.
                    findViewById<ShapeButton>(R.id.btn_right).isEnabled = false
                    // false keeps the dialog open with the in-dialog progress bar and hides the
                    // system notification.
                    startDownload(false)
                }
            } else {
                setCanceledOnTouchOutside(false)
                setCancelable(true)
                findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
                findViewById<ShapeButton>(R.id.btn_left).visibility = View.VISIBLE
                findViewById<ShapeButton>(R.id.btn_left).text = "残忍拒绝"
                findViewById<ShapeButton>(R.id.btn_left).setOnClickListener { dismiss() }
                findViewById<ShapeButton>(R.id.btn_right).visibility = View.VISIBLE
                findViewById<ShapeButton>(R.id.btn_right).text = "立即更新"
                // Uses the default of true: the download notification is visible, and the dialog
                // shows a toast and dismisses right after queueing.
                findViewById<ShapeButton>(R.id.btn_right).setOnClickListener { startDownload() }
            }
        }
        findViewById<TextView>(R.id.tv_content).text = mVersionBean.content
    }

    fun stop() {
        mJob?.cancel()
        val downloadManager = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.remove(mRequestId)
    }

    private fun startDownload(isBackground: Boolean = true) {
        UmengPushMobUtil.submitMob("force", "update")
        val path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        FileUtil.createDirFile(path.absolutePath)
        // The version name has its dots swapped for underscores, e.g. "2.1.0" gives
        // "maxiaoya_v2_1_0.apk". The same name is given to setDestinationInExternalFilesDir below,
        // so mPath points at the file DownloadManager writes.
        mPath = path.absolutePath + "/maxiaoya_v" + mVersionBean.appVersionName?.replace(".", "_") + ".apk"
        // An existing file with this name is installed straight away, with no network request.
        if (FileUtil.isFileExist(mPath)) {
            mListener?.invoke(mPath ?: "")
            requestInstall()
        } else {
            FileUtil.deleteFile(mPath ?: "")
            val downloadManager = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val request = DownloadManager.Request(Uri.parse(mVersionBean.appUrl))
            request.setAllowedOverRoaming(false)
            if (isBackground) request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            else request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, "maxiaoya_v" + mVersionBean.appVersionName?.replace(".", "_") + ".apk")
            request.setMimeType("application/vnd.android.package-archive")
            request.setTitle(context.getString(R.string.app_name))
            request.setDescription("更新下载中")
            // The listener gets the destination path before the download is queued, not when it
            // finishes.
            mListener?.invoke(mPath ?: "")
            if (!isBackground) {
                findViewById<LinearLayout>(R.id.ll_progress).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.pb_progress).progress = 0
                findViewById<TextView>(R.id.tv_progress).text = "0%"
            }
            mRequestId = downloadManager.enqueue(request)
            // Polls the single request by id on an IO thread in GlobalScope, so it keeps running
            // after the dialog is dismissed. Each pass opens a fresh cursor and closes it, and
            // there is no delay between queries.
            mJob = GlobalScope.launch(Dispatchers.IO) {
                val query = DownloadManager.Query()
                query.setFilterById(mRequestId)
                try {
                    var isRun = true
                    var isSuccess = false
                    while (isRun) {
                        val cursor = downloadManager.query(query)
                        if (cursor != null && cursor.moveToFirst()) {
                            when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                                // Pending and paused states change nothing; the loop simply
                                // queries again.
                                DownloadManager.STATUS_PENDING, DownloadManager.STATUS_PAUSED -> {
                                }
                                DownloadManager.STATUS_RUNNING -> {
                                    val total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                                    val progress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                    // The percent is computed in float, e.g. 512 of 2048 bytes
                                    // gives 0.25 * 100 = 25.
                                    val progressNum = (progress.toFloat() / total * 100).toInt()
                                    withContext(Dispatchers.Main) {
                                        if (!isBackground) {
                                            findViewById<ProgressBar>(R.id.pb_progress).progress = progressNum
                                            findViewById<TextView>(R.id.tv_progress).text = "$progressNum%"
                                        }
                                    }
                                }
                                // Only the successful and failed states end the loop, and the flag
                                // set here picks the action taken after it.
                                DownloadManager.STATUS_SUCCESSFUL -> {
                                    isSuccess = true
                                    isRun = false
                                }
                                DownloadManager.STATUS_FAILED -> {
                                    isSuccess = false
                                    isRun = false
                                }
                                else -> requestInstall()
                            }
                        }
                        cursor?.close()
                    }
                    // UI work after the loop runs on the main thread: it installs on success, or
                    // shows a failure toast and re-enables the update button.
                    withContext(Dispatchers.Main) {
                        if (isSuccess) requestInstall()
                        else {
                            mContext.showCustomToast("下载失败")
                            findViewById<ShapeButton>(R.id.btn_right).isEnabled = true
                        }
                    }
                } catch (e: Exception) {
                    // Any exception ends polling and clears the stored id, and neither the success
                    // nor the failure handling runs.
                    mRequestId = 0
                }
            }
            // In background mode the dialog closes right after queueing, and only the notification
            // shows progress.
            if (isBackground) {
                mContext.showCustomToast("正在后台下载中")
                dismiss()
            }
        }
    }

    /**
     * Resets the progress views and re-enables the update button first. On API 26 and above,
     * installing needs canRequestPackageInstalls; without it, a toast appears and this package's
     * unknown-sources settings screen opens with REQUEST_CODE.
     */
    fun requestInstall() {
        findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
        findViewById<ProgressBar>(R.id.pb_progress).progress = 0
        findViewById<TextView>(R.id.tv_progress).text = "0%"
        findViewById<ShapeButton>(R.id.btn_right).isEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.packageManager.canRequestPackageInstalls()) {
                install()
            } else {
                mContext.showCustomToast("请允许安装外部来源软件")
                val intent = Intent()
                intent.data = Uri.parse("package:${context.packageName}")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
                } else {
                    intent.action = Settings.ACTION_SECURITY_SETTINGS
                }
                (mContext as AppCompatActivity).startActivityForResult(intent, REQUEST_CODE)
            }
        } else install()
    }

    /**
     * Opens the APK with ACTION_VIEW and the package-archive MIME type, using the URI that
     * FileUtil.getFileUri builds from mPath. NEW_TASK lets it start from a non-activity context,
     * and the grant flags let the installer read that URI.
     */
    private fun install() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.setDataAndType(FileUtil.getFileUri(mContext, mPath!!), "application/vnd.android.package-archive")
        mContext.startActivity(intent)
    }
}
