/*
 * Settings screen that routes each row tap to another screen, a confirmation dialog or a version
 * check, and fills in cache size and version text in init(). The version row starts
 * MyViewModel.getVersion(); when the view model publishes a non-null value, a VersionDialog is
 * shown, and the path it hands back is kept in mPath. onActivityResult later uses that path to
 * start the package installer. Logout clears AppManager, opens the login route, stops any voice
 * call and finishes the task's activities.
 */
package com.zaldero.app.ui.activity.my

import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.utils.FileUtil
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.HttpManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.LabelView
import com.zaldero.app.chat.manager.TRTCManager
import com.zaldero.app.chat.ui.service.VoiceCallService
import com.zaldero.app.ui.dialog.VersionDialog
import com.zaldero.app.ui.viewmodel.login.MyViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : BaseFloatActivity() {

    /**
     * Created lazily on first use. The observer in initListener() is its first use, so the view
     * model exists before the version row can trigger getVersion().
     */
    private val mViewModel: MyViewModel by lazy { createViewModel(MyViewModel::class.java) }

    /**
     * Read once from the package manager. versionName can be null, and the template in init()
     * would then show "Vnull".
     */
    private val mVersion: String? by lazy { packageManager.getPackageInfo(packageName, 0).versionName }

    /**
     * Holds the last dialog built from a version result. A new result replaces it rather than
     * reusing it.
     */
    private var mVersionDialog: VersionDialog? = null

    /**
     * Written only by the VersionDialog callback and read only in onActivityResult(). It stays
     * null until a dialog has reported a path.
     */
    var mPath: String? = null

    /**
     * Only VersionDialog.REQUEST_CODE is handled here; all other results just reach the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 安装权限页返回后，安装已下载的升级包
        if (requestCode == VersionDialog.REQUEST_CODE) {
            // With no stored path there is nothing to install, so the result is ignored.
            val path = mPath ?: return
            // Below API 26 (O) this branch is skipped, so returning from the permission page
            // installs nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and above, the install is started only if the user granted the
                // install-unknown-apps permission on the page being returned from; otherwise
                // nothing happens.
                if (mContext.packageManager.canRequestPackageInstalls()) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Grant flags let the installer read the file through the Uri from
                    // FileUtil.getFileUri rather than a raw path.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    intent.setDataAndType(
                        FileUtil.getFileUri(mContext, path),
                        "application/vnd.android.package-archive"
                    )
                    startActivity(intent)
                }
            }
        }
    }

    override fun getContentView(): Int = R.layout.activity_setting

    override fun initListener() {

        // VersionDialog receives each non-null value; a null value shows nothing.
        mViewModel.mVersion.observe(this, Observer {
            if (it != null) {
                mVersionDialog = VersionDialog(mContext, it) { path ->
                    mPath = path
                }
                mVersionDialog?.show()
            }
        })

        /**
         * 返回按钮
         */
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { finish() }

        /**
         * 账户安全
         */
        findViewById<LabelView>(R.id.ll_accout_and_safe).setOnClickListener {
            // Each click handler in this method returns without acting when isFastClick() is true
            // for the tapped view.
            if (it.isFastClick()) {
                return@setOnClickListener
            }

            ARouter.getInstance().build("/app/accountAndSafe").navigation()
        }

        /**
         * 消息推送
         */
        findViewById<LabelView>(R.id.ll_message_push).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }

            ARouter.getInstance().build("/app/pushMessageSetting").navigation()
        }

        /**
         * 清除缓存
         */
        findViewById<LabelView>(R.id.ll_clear_cache).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }

            // Deletion runs only after the right-hand button confirms; the left button just
            // dismisses.
            CustomDialog.Builder(this)
                .setTitle("清除缓存")
                .setTitleBold(true)
                .setTitleTextSize(16)
                .setContent("缓存是示例应用使用过程中产生的临时数据，您确定要清空吗？")
                .setContentTextSize(16)
                .setContentTextColor(color(R.color.color_59))
                .setBottomLeftContent("取消")
                .setBottomLeftTextSize(14)
                .setBottomLeftOnClickListener { _, alertDialog -> alertDialog.dismiss() }
                .setBottomRightContent("清除")
                .setBottomRightTextSize(14)
                .setBottomRightOnClickListener { _, alertDialog ->
                    alertDialog.dismiss()

                    // Deleting files runs on the IO dispatcher to keep disk work off the main
                    // thread.
                    launch(Dispatchers.IO) {
                        FileUtil.deleteFile(externalCacheDir?.absolutePath)

                        // The switch to Main runs after deleteFile returns. The size label is then
                        // re-measured from disk rather than set to zero, and the toast is shown.
                        withContext(Dispatchers.Main) {
                            findViewById<LabelView>(R.id.ll_clear_cache).setContent(
                                FileUtil.formatFileSize(
                                    FileUtil.getFolderSize(
                                        externalCacheDir?.absolutePath
                                    )
                                )
                            )
                            showCustomToast("清除成功")
                        }
                    }
                }.build().show()
        }

        /**
         * 关于我们
         */
        findViewById<LabelView>(R.id.ll_about_us).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }

            // The "About us", user agreement and privacy rows all open the same "/base/web" route;
            // only the title and the URL from HttpManager differ.
            ARouter.getInstance().build("/base/web")
                .withString("title", "关于我们")
                .withString("url", HttpManager.getAboutUsUrl())
                .navigation()
        }

        /**
         * 用户协议
         */
        findViewById<LabelView>(R.id.ll_user_agreement).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }

            ARouter.getInstance().build("/base/web")
                .withString("title", "用户协议")
                .withString("url", HttpManager.getUserAgreementUrl())
                .navigation()
        }

        /**
         * 隐私协议
         */
        findViewById<LabelView>(R.id.ll_user_privacy).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }

            ARouter.getInstance().build("/base/web")
                .withString("title", "隐私协议")
                .withString("url", HttpManager.getPrivacyUrl())
                .navigation()
        }

        /**
         * 版本
         */
        findViewById<LabelView>(R.id.ll_version).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }

            // Only starts the request. The dialog appears later through the mVersion observer
            // registered at the top of this method.
            mViewModel.getVersion()
        }

        // The long press shows two integers from default SharedPreferences. Each is 0 when its key
        // was never written.
        findViewById<LabelView>(R.id.ll_version).setOnLongClickListener {
            val sophixPatchVersion =
                PreferenceManager.getDefaultSharedPreferences(mContext).getInt("sophixPatchVersion", 0)
            val sophixPatchCurrentVersion =
                PreferenceManager.getDefaultSharedPreferences(mContext).getInt("sophixPatchCurrentVersion", 0)
            showCustomToast("\n热修复版本:$sophixPatchVersion  \n当前热修复版本:$sophixPatchCurrentVersion  \n            ")
            // Returning true consumes the long press.
            true
        }

        /**
         * 退出按钮
         */
        findViewById<ShapeButton>(R.id.btn_logout).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }

            // Both branches run the same logout steps; only the dialog's message depends on
            // whether the user type equals the EMPLOYER role.
            if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {

                CustomDialog.Builder(this)
                    .setTitle("是否退出")
                    .setTitleBold(true)
                    .setTitleTextSize(16)
                    .setContent("退出将影响您的招工")
                    .setContentTextColor(color(R.color.color_59))
                    .setContentTextSize(16)
                    .setBottomLeftContent("取消")
                    .setBottomLeftTextSize(14)
                    .setBottomLeftOnClickListener { _, alertDialog -> alertDialog.dismiss() }
                    .setBottomRightContent("确定")
                    .setBottomRightTextSize(14)
                    .setBottomRightOnClickListener { _, alertDialog ->
                        alertDialog.dismiss()
                        // Session data is cleared before the login screen opens.
                        AppManager.clear()
                        // The login route is started with request code 1 while this activity is
                        // still alive.
                        ARouter.getInstance().build("/app/cmccLogin")
                            .navigation(this, 1)
                        finishCall()
                        // finishAffinity() then finishes this activity and the ones below it in
                        // the task, so back does not return to the logged-in screens. The login
                        // screen, started above it, remains.
                        finishAffinity()
                    }.build().show()
            } else {
                CustomDialog.Builder(this)
                    .setTitle("是否退出")
                    .setTitleBold(true)
                    .setTitleTextSize(16)
                    .setContent("退出将不再接收订单的推送")
                    .setContentTextColor(color(R.color.color_59))
                    .setContentTextSize(16)
                    .setBottomLeftContent("取消")
                    .setBottomLeftTextSize(14)
                    .setBottomLeftOnClickListener { _, alertDialog -> alertDialog.dismiss() }
                    .setBottomRightContent("确定")
                    .setBottomRightTextSize(14)
                    .setBottomRightOnClickListener { _, alertDialog ->
                        alertDialog.dismiss()
                        AppManager.clear()
                        ARouter.getInstance().build("/app/cmccLogin")
                            .navigation(this, 1)
                        finishCall()
                        finishAffinity()
                    }.build().show()
            }


        }
    }

    /**
     * 停止语音通话
     */
    private fun finishCall() {
        // The call is stopped through TRTCManager and VoiceCallService is stopped too, so no call
        // continues after logout.
        TRTCManager.stopCall()
        mActivity.stopService(Intent(mActivity, VoiceCallService::class.java))
    }

    /**
     * Fills the row texts once. Later, only the clear-cache flow changes the cache label.
     */
    override fun init() {
        findViewById<LabelView>(R.id.ll_clear_cache).setContent(
            FileUtil.formatFileSize(
                FileUtil.getFolderSize(
                    externalCacheDir?.absolutePath
                )
            )
        )

        // Shown as "V" plus the version name, e.g. "V1.2.0" for versionName "1.2.0".
        findViewById<LabelView>(R.id.ll_version).setContent("V${mVersion}")
    }
}
