/*
 * Collects the nickname, sex and birthday that complete a registration whose phone, code, password
 * and type arrive as intent extras. Sex and birthday extras prefill and lock their rows. The
 * random-name row asks RegisterViewModel for a name, and its observed LiveData fills the name
 * field. The register button checks the fields against their placeholder texts and then calls
 * userRegister. A successful registration sets RESULT_OK, routes to the avatar screen and
 * finishes.
 */
package com.zaldero.app.ui.activity.login

import android.app.Activity
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showDateDialog
import com.zaldero.app.base.extend.showSexChooseDialog
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.viewmodel.register.RegisterViewModel
import kotlinx.android.synthetic.main.activity_user_info.*
import java.util.Calendar

class UserInfoActivity : BaseFloatActivity() {
    private var mCalendar: Calendar = Calendar.getInstance()
    /**
     * Bounds the birthday picker so selectable dates lie between 65 and 18 years before the
     * current moment.
     */
    private var mStartCalendar: Calendar = Calendar.getInstance().apply { add(Calendar.YEAR, -65) }
    private var mEndCalendar: Calendar = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }

    private val mRegisterViewModel: RegisterViewModel by lazy {
        createViewModel(RegisterViewModel::class.java)
    }

    /**
     * Each extra is read once, on first access; a missing string extra is null and becomes an
     * empty string at the register call.
     */
    private val mPhone by lazy { this.intent.getStringExtra("mobile") }
    private val mCode by lazy { this.intent.getStringExtra("code") }
    private val mPassword by lazy { this.intent.getStringExtra("password") }
    private val mType by lazy { this.intent.getStringExtra("type") }
    private val mBirthday by lazy { this.intent.getStringExtra("birthday") }
    /**
     * -1 means no sex was passed; any other value locks the row, with 0 shown as "女" and every
     * other value as "男".
     */
    private val mSex by lazy { this.intent.getIntExtra("sex",-1) }
    override fun getContentView(): Int {
        return R.layout.activity_user_info
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_ffe266
    }

    override fun initListener() {
        // Overwrites whatever the user has typed each time a new random name is published.
        mRegisterViewModel.mGetRandomName.observe(this) {
            et_name.setText(it)
        }
        // RESULT_OK is set before finish so the calling screen receives it; the new avatar and
        // nickname are forwarded to the next screen.
        mRegisterViewModel.mUserRegistry.observe(this) {
            showCustomToast("注册成功")
            setResult(Activity.RESULT_OK)
            ARouter.getInstance().build("/app/avatar_register")
                    .withString("avatar", it.avatar)
                    .withString("name", it.nickname)
                    .navigation()
            finish()
        }

        img_back.setOnClickListener {
            finish()
        }

        ll_sex.setOnClickListener {

            if (mSex==-1){

                // Ignores rapid repeated taps so only one dialog opens.
                if (it.isFastClick()) return@setOnClickListener

                showSexChooseDialog {
                    if (it) {
                        tv_sex.text = "男"
                    } else {
                        tv_sex.text = "女"
                    }
                    tv_sex.setTextColor(color(R.color.color_1f))
                }
            }else{
                showCustomToast("你已注册了其他身份，该信息无法修改")
            }

        }
        ll_birthday.setOnClickListener {

            if (mBirthday.isNullOrEmpty()){
                if (it.isFastClick()) return@setOnClickListener
                showDateDialog("出生年月", mCalendar, startDate = mStartCalendar, endDate = mEndCalendar) {
                    // This formatted text, or the prefilled extra as given, is the exact birthday
                    // string sent on registration.
                    tv_birthday.text = DateUtil.getFormatDate(it.timeInMillis, "yyyy/MM/dd")
                    tv_birthday.setTextColor(color(R.color.color_1f))
                }
            }else{
                showCustomToast("你已注册了其他身份，该信息无法修改")
            }

        }
        ll_name_random.setOnClickListener {
            val view = findViewById<ImageView>(R.id.random_img)
            // Starts the loading animation while the view model fetches a name asynchronously.
            view.loadImage(R.drawable.gif_random)
            mRegisterViewModel.getRandomName()
        }

        btn_register.setOnClickListener({
            // Gender comes from the label text: "男" gives 2, and anything else gives 1, including
            // a prefilled sex of 0.
            var gender = if (tv_sex.text == "男") 2 else 1
            val isNameNull: String? = et_name.get();

            if (isNameNull.isNullOrEmpty()) {
                showCustomToast("请填写昵称");
                return@setOnClickListener;
            }
            // These checks work only while the placeholders match the layout's initial texts
            // exactly.
            if (tv_sex.get() == "请选择") {
                showCustomToast("请选择性别");
                return@setOnClickListener;
            }
            if (tv_birthday.get() == "请选择出生年月") {
                showCustomToast("请选择出生年月");
                return@setOnClickListener;
            }

            val birthday = tv_birthday.get();
            mRegisterViewModel.userRegister(this, birthday, mCode ?: "", "66666666", et_name.get(), mPassword ?: "", mPhone ?: "", "88888888", mType ?: "", gender);
        });

    }

    override fun init() {
        if (!mBirthday.isNullOrEmpty()){
            tv_birthday.text = mBirthday
            tv_birthday.setTextColor(color(R.color.color_1f))
        }

        if (mSex!=-1){
            tv_sex.text = if (mSex==0) "女" else "男"
            tv_sex.setTextColor(color(R.color.color_1f))

        }


        // Only the "worker" type changes the header; other types keep the layout's texts.
        if (mType == "worker") {
            tv_identity.text = "完善工人信息"
            tv_identity2.text = "填写信息才能更好找活"
        }
        // Calendar months are zero-based, so 10 is the eleventh month; the picker opens on this
        // day with the time set to midnight.
        mCalendar.set(1980, 10, 2, 0, 0, 0)

        mCalendar.set(Calendar.MILLISECOND, 0)
    }
}
