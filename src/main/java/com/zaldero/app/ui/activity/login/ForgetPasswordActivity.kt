/*
 * Screen for setting a new password, using the mobile number and code passed in the launching
 * intent. It has two password fields, and each one strips spaces, toggles masking and has its own
 * clear button. Text and focus listeners show each clear button only while its field is focused
 * and non-empty, and every text change rechecks whether the next button is enabled. Pressing next
 * passes the mobile number, the code and both inputs to LoginViewModel.findPassword. When the
 * observed mFindPasswordResult turns true, the screen shows a toast, returns RESULT_OK and closes.
 */
package com.zaldero.app.ui.activity.login

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.lanlavio.app.R
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.isNullOrEmpty
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.viewmodel.login.LoginViewModel
import kotlinx.android.synthetic.main.activity_forget_password.*

/**
 * @name: ForgetPasswordActivity
 * @description: 找回密码
 */
class ForgetPasswordActivity:BaseFloatActivity() {


    override fun getContentView(): Int = R.layout.activity_forget_password

    // True while the first field shows plain text; it starts false to match a masked field and
    // flips on each tap of its show button.
    private var mPassword1Show = false

    // Same flag for the second field.
    private var mPassword2Show = false

    // Created on first access, which happens in init when the result observer is attached.
    private val mLoginViewModel by lazy {
        createViewModel(LoginViewModel::class.java)
    }

    // Read from the "mobile" extra on first use; it may be null, in which case next sends an empty
    // string.
    private val mMobile by lazy {
        intent.getStringExtra("mobile")
    }


    // Read from the "code" extra on first use; an empty string is sent when it is null.
    private val mCode by lazy {
        intent.getStringExtra("code")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK coming back for request code 0 is passed on to this screen's caller, and the
        // screen closes.
        if (requestCode==0&&resultCode== RESULT_OK){
            setResult(resultCode)
            finish()
        }
    }

    /**
     * 初始化点击监听
     */
    override fun initListener() {


        actionbar.setOnBackClickListener { finish() }
    }

    override fun init() {

        mLoginViewModel.mFindPasswordResult.observe(this){
            // Only a true result acts; false leaves the screen open with its inputs unchanged.
            if (it){
                showCustomToast("重置密码成功")
                setResult(RESULT_OK)
                finish()
            }
        }


        et_password_1.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button appears only for a focused, non-empty field; INVISIBLE keeps
                // its layout space.
                if (!s.isNullOrEmpty()&&et_password_1.hasFocus()){
                    ll_password_1_delete.visibility = View.VISIBLE
                }else{
                    ll_password_1_delete.visibility = View.INVISIBLE
                }
                //忽略空格
                if(s.toString().contains(" ")){
                    // Splitting on single spaces and joining the pieces removes every space, e.g.
                    // "ab c d" becomes ["ab","c","d"] and then "abcd". Split always returns at
                    // least one element, so the do-while never indexes an empty list.
                    val words: List<String>? = s?.toString()?.split(" ")
                    val newStr = StringBuffer()
                    words?.size?.run {
                          var i = 0
                          do {
                              newStr.append(words[i++])
                          } while (i < this) }
                    // setText fires this listener again with the space-free text, which fails the
                    // contains check, so the repeat stops after one pass.
                    et_password_1.setText(newStr.toString())
                    // Puts the cursor back where the edit began, e.g. adding a space after "abc"
                    // gives start 3, and the cursor stays at 3 in the restored "abc".
                    et_password_1.setSelection(start)}
                setNextEnable()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Focus changes reapply the same visibility rule, so a clear button hides when its field
        // loses focus.
        et_password_1.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus&&!et_password_1.get().isNullOrEmpty()){
                ll_password_1_delete.visibility = View.VISIBLE
            }else{
                ll_password_1_delete.visibility = View.INVISIBLE
            }
        }
        // Clearing fires onTextChanged, which hides the button and disables next.
        ll_password_1_delete.setOnClickListener { et_password_1.setText(null) }
        ll_password_1_show.setOnClickListener {
            // A shown field becomes masked with the dismiss icon, and a masked one becomes plain
            // with the show icon.
            if (mPassword1Show){
                iv_password_1_show.setImageResource(R.drawable.ic_password_dismiss)
                et_password_1.transformationMethod = PasswordTransformationMethod.getInstance()
            }else{
                iv_password_1_show.setImageResource(R.drawable.ic_password_show)
                et_password_1.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            mPassword1Show = !mPassword1Show
            // Moves the cursor to the end of the text after the display mode changes.
            et_password_1.setSelection(et_password_1.get().length)
        }
        // The second field repeats the first field's behaviour with its own views and flag.
        et_password_2.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()&&et_password_2.hasFocus()){
                    ll_password_2_delete.visibility = View.VISIBLE
                }else{
                    ll_password_2_delete.visibility = View.INVISIBLE
                }
                //忽略空格
                if(s.toString().contains(" ")){
                    val words: List<String>? = s?.toString()?.split(" ")
                    val newStr = StringBuffer()
                    words?.size?.run {
                        var i = 0
                        do {
                            newStr.append(words[i++])
                        } while (i < this) }
                    et_password_2.setText(newStr.toString())
                    et_password_2.setSelection(start)}
                setNextEnable()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        et_password_2.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus&&!et_password_2.get().isNullOrEmpty()){
                ll_password_2_delete.visibility = View.VISIBLE
            }else{
                ll_password_2_delete.visibility = View.INVISIBLE
            }
        }
        ll_password_2_delete.setOnClickListener { et_password_2.setText(null) }
        ll_password_2_show.setOnClickListener {
            if (mPassword2Show){
                iv_password_2_show.setImageResource(R.drawable.ic_password_dismiss)
                et_password_2.transformationMethod = PasswordTransformationMethod.getInstance()
            }else{
                iv_password_2_show.setImageResource(R.drawable.ic_password_show)
                et_password_2.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            mPassword2Show = !mPassword2Show
            et_password_2.setSelection(et_password_2.get().length)
        }
        // Both inputs are sent as typed; any further checks on them happen inside findPassword.
        btn_next.setOnClickListener { mLoginViewModel.findPassword(this,mMobile?:"",mCode?:"",et_password_1.get(),et_password_2.get()) }
    }


    private fun setNextEnable(){
        // Next is enabled only when neither field is empty.
        btn_next.isEnabled = !et_password_1.isNullOrEmpty()&&!et_password_2.isNullOrEmpty()
    }
}
