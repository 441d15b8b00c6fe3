/*
 * Runs the change-login-password screen, where the user proves identity either with the current
 * password or with an SMS code sent to the stored phone number, then enters and confirms a new
 * password. Each input field's listeners strip spaces, show or hide its delete button, and call
 * setNextEnable so the confirm button matches whichever verification panel is visible. The action
 * bar toggle switches panels and records the mode in type, which the confirm handler later sends
 * along with all field values. Results come back through two MyViewModel LiveData streams: one
 * starts the resend countdown, the other logs the user out.
 */
package com.zaldero.app.ui.activity.my.account_and_safe

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.isNullOrEmpty
import com.zaldero.app.base.extend.hideMobile
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.viewmodel.login.MyViewModel
import com.lanlavio.app.R
import kotlinx.android.synthetic.main.activity_change_password.*

class ChangePasswordActivity : BaseFloatActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_change_password
    }

    // Kept in a field so it can be cancelled both before a new countdown starts and when the
    // screen is destroyed.
    private var mCountDownTimer: CountDownTimer? = null

    override fun onDestroy() {
        super.onDestroy()

        // Stops pending ticks so onTick and onFinish never touch tv_code after the activity is
        // gone.
        mCountDownTimer?.cancel()
    }

    // Created on first access, which happens when initListener registers the observers.
    private val mMyViewModel by lazy { createViewModel(MyViewModel::class.java) }

    // Visibility flags for the three password fields; false means the next tap on the eye button
    // reveals the text, true means it masks it again.
    private var mPasswordShow = false
    private var mPassword1Show = false
    private var mPassword2Show = false

    override fun initListener() {
        // Only a true result reacts, with a toast and the resend countdown; a false result leaves
        // the button usable so the user can retry.
        mMyViewModel.mSendCodeResult.observe(this, Observer {
            if (it) {
                showCustomToast("验证码已发送，请查收")

                startCountDown()
            }
        })

        // On success the stored session is cleared, the login route is opened and finishAffinity
        // closes this task's activities, so back navigation cannot return to a logged-in screen.
        mMyViewModel.mAlterLoginPasswordResult.observe(this, Observer {
            if (it) {
                showCustomToast("密码修改成功，请重新登录。")
                AppManager.clear()
                ARouter.getInstance().build("/app/cmccLogin").navigation()
                finishAffinity()
            }
        })

        actionbar.setOnBackClickListener { finish() }
        // Swaps the password panel and the code panel; type is set to 1 when the code panel
        // becomes visible and 2 when the password panel does, and the confirm button is
        // re-evaluated because the required fields differ between panels.
        actionbar.setOnTextClickListener {
            if (ll_password.visibility == View.VISIBLE) {
                ll_password.visibility = View.GONE
                ll_code.visibility = View.VISIBLE
                actionbar.setText("密码验证")
                type = 1
            } else {
                ll_password.visibility = View.VISIBLE
                ll_code.visibility = View.GONE
                actionbar.setText("手机号验证")
                type = 2
            }
            setNextEnable()
        }

        //region 密码1点击
        et_password.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !et_password.get().isNullOrEmpty()) {
                ll_password_delete.visibility = View.VISIBLE
            } else {
                ll_password_delete.visibility = View.GONE
            }
        }
        et_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The delete button shows only when the field has text and focus; without focus it
                // becomes INVISIBLE, keeping its layout space.
                if (!s.isNullOrEmpty()) {
                    if (et_password.hasFocus()) {
                        ll_password_delete.visibility = View.VISIBLE
                    } else {
                        ll_password_delete.visibility = View.INVISIBLE
                    }
                } else {
                    ll_password_delete.visibility = View.INVISIBLE
                }

                // Removes every space: typing a space into "ab" gives "ab ", which splits into
                // "ab" and "" and rebuilds as "ab". Calling setText fires this watcher again, but
                // the new text has no space, so it does not loop.
                if (s.toString().contains(" ")) {
                    val result = s.toString().split(" ")
                    val buffer = StringBuffer()
                    for (str in result) {
                        buffer.append(str)
                    }
                    et_password.setText(buffer.toString())
                    // start is where the edit began, so after a single typed space is removed the
                    // cursor stays where the space would have been.
                    et_password.setSelection(start)
                }

                setNextEnable()
            }
        })
        ll_password_delete.setOnClickListener {
            // Clearing fires the text watcher, which hides the delete button and disables the
            // confirm button.
            et_password.setText(null)
        }
        ll_password_show.setOnClickListener {
            if (mPasswordShow) {
                iv_password_show.setImageResource(R.drawable.ic_password_dismiss)
                et_password.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                iv_password_show.setImageResource(R.drawable.ic_password_show)
                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            mPasswordShow = !mPasswordShow

            // Places the cursor at the end of the text after the display mode changes.
            et_password.setSelection(et_password.get().length)
        }
        //endregion


        //region 验证码点击
        et_code.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && !et_code.get().isNullOrEmpty()) {
                ll_code_delete.visibility = View.VISIBLE
            } else {
                ll_code_delete.visibility = View.INVISIBLE
            }
        }
        et_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Unlike the password fields, the code field keeps spaces; it only updates its
                // delete button and the confirm state.
                if (s.isNullOrEmpty()) {
                    ll_code_delete.visibility = View.INVISIBLE
                } else {
                    ll_code_delete.visibility = View.VISIBLE
                }

                setNextEnable()
            }
        })
        ll_code_delete.setOnClickListener {
            et_code.setText(null)
        }

        tv_code.setOnClickListener {
            // Requests a code for the current user's phone; a true result on mSendCodeResult
            // starts the countdown.
            mMyViewModel.sendCode(this, AppManager.mUser?.userInfo?.phone.toString(), 1)
        }
        //endregion


        //region 密码修改点击
        et_password_1.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !et_password_1.get().isNullOrEmpty()) {
                ll_password_1_delete.visibility = View.VISIBLE
            } else {
                ll_password_1_delete.visibility = View.GONE
            }
        }
        et_password_1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (!s.isNullOrEmpty()) {
                    if (et_password_1.hasFocus()) {
                        ll_password_1_delete.visibility = View.VISIBLE
                    } else {
                        ll_password_1_delete.visibility = View.INVISIBLE
                    }
                } else {
                    ll_password_1_delete.visibility = View.INVISIBLE
                }

                // Same space removal as the current-password field, so the new password never
                // contains spaces.
                if (s.toString().contains(" ")) {
                    val result = s.toString().split(" ")
                    val buffer = StringBuffer()
                    for (str in result) {
                        buffer.append(str)
                    }
                    et_password_1.setText(buffer.toString())
                    et_password_1.setSelection(start)
                }

                setNextEnable()
            }
        })
        ll_password_1_delete.setOnClickListener {
            et_password_1.setText(null)
        }
        ll_password_1_show.setOnClickListener {
            if (mPassword1Show) {
                iv_password_1_show.setImageResource(R.drawable.ic_password_dismiss)
                et_password_1.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                iv_password_1_show.setImageResource(R.drawable.ic_password_show)
                et_password_1.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            mPassword1Show = !mPassword1Show

            // Places the cursor at the end of the text after the display mode changes.
            et_password_1.setSelection(et_password_1.get().length)
        }
        //endregion


        //region 密码修改确认点击
        et_password_2.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !et_password_2.get().isNullOrEmpty()) {
                ll_password_2_delete.visibility = View.VISIBLE
            } else {
                ll_password_2_delete.visibility = View.GONE
            }
        }
        et_password_2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (!s.isNullOrEmpty()) {
                    if (et_password_2.hasFocus()) {
                        ll_password_2_delete.visibility = View.VISIBLE
                    } else {
                        ll_password_2_delete.visibility = View.INVISIBLE
                    }
                } else {
                    ll_password_2_delete.visibility = View.INVISIBLE
                }

                // Same space removal for the confirmation field, so both new-password entries are
                // compared without spaces.
                if (s.toString().contains(" ")) {
                    val result = s.toString().split(" ")
                    val buffer = StringBuffer()
                    for (str in result) {
                        buffer.append(str)
                    }
                    et_password_2.setText(buffer.toString())
                    et_password_2.setSelection(start)
                }

                setNextEnable()
            }
        })
        ll_password_2_delete.setOnClickListener {
            et_password_2.setText(null)
        }
        ll_password_2_show.setOnClickListener {
            if (mPassword2Show) {
                iv_password_2_show.setImageResource(R.drawable.ic_password_dismiss)
                et_password_2.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                iv_password_2_show.setImageResource(R.drawable.ic_password_show)
                et_password_2.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            mPassword2Show = !mPassword2Show

            // Places the cursor at the end of the text after the display mode changes.
            et_password_2.setSelection(et_password_2.get().length)
        }
        //endregion

        btn_confirm.setOnClickListener {
            // A mismatch between the new password and its confirmation stops here with a toast,
            // and no request is sent.
            if (et_password_1.get() != et_password_2.get()) {
                showCustomToast("两次密码不一致")

                return@setOnClickListener
            }

            // Both the code and the current password are passed whatever panel is shown; type
            // carries the selected verification mode alongside them.
            mMyViewModel.alterLoginPassword(
                this,
                et_code.get(),
                et_password_1.get(),
                et_password.get(),
                AppManager.mUser?.userInfo?.phone.toString(),
                type
            )
        }
    }

    // Defaults to 2, the value the action bar toggle assigns when the password panel is visible.
    private var type: Int = 2

    override fun init() {
        // Shows the user's phone number masked by hideMobile, after a +86 prefix.
        tv_mobile.text = "+86    ${AppManager.mUser?.userInfo?.phone?.let { it.hideMobile() }}"
    }

    /**
     * 开始验证码倒计时
     */
    private fun startCountDown() {
        // Disabled and greyed out for the countdown, so another code cannot be requested until
        // onFinish runs.
        tv_code.isEnabled = false
        tv_code.setTextColor(color(R.color.color_9e))

        mCountDownTimer?.cancel()
        // Counts down 61 seconds with a tick every second; a tick with 45500 ms left shows 45s,
        // because integer division drops the remainder.
        mCountDownTimer = object : CountDownTimer(61 * 1000, 1000) {
            // Restores the original label, enables the button and returns it to its active color
            // so a new code can be requested.
            override fun onFinish() {
                tv_code.text = "获取验证码"
                tv_code.isEnabled = true
                tv_code.setTextColor(color(R.color.color_1f))
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_code.text = "重新获取(${millisUntilFinished / 1000}s)"
            }
        }.start()
    }


    // The new-password and confirmation fields are always required; the third required field is
    // the current password when its panel is visible, otherwise the SMS code.
    private fun setNextEnable() {
        btn_confirm.isEnabled = if (ll_password.visibility == View.VISIBLE) {
            !et_password.isNullOrEmpty() && !et_password_1.isNullOrEmpty() && !et_password_2.isNullOrEmpty()
        } else {
            !et_code.isNullOrEmpty() && !et_password_1.isNullOrEmpty() && !et_password_2.isNullOrEmpty()
        }
    }
}
