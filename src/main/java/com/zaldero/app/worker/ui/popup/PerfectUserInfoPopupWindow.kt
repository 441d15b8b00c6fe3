/*
 * A bottom popup that collects a worker's sex, age, work type and skill tags, prefilled from the
 * passed bean, and hands the result back through listener. onViewCreated wires the click handlers,
 * then init registers for bus events and fills the fields. The sex and work-type buttons store
 * their codes in mSexType and mWorkType and recolor the pair. The add-skill screen sends its list
 * back as an ADD_SKILL_BACK event, which replaces the adapter's list. Cancel passes null to
 * listener, confirm passes a new bean once checkData passes, and onDismiss unregisters from the
 * bus.
 */
package com.zaldero.app.worker.ui.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.WorldVoicePlayManger
import com.zaldero.app.base.widget.AutoWrapLayoutManager
import com.zaldero.app.live.utils.MyBottomPopupWindow
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.status.HomeCollectWorkerDetailBean
import com.zaldero.app.worker.ui.adapter.home.HomeSkillAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 完善个人信息 弹窗
 */
class PerfectUserInfoPopupWindow(var context: Context,val data: HomeCollectWorkerDetailBean,var listener: (HomeCollectWorkerDetailBean?)->Unit) :
    MyBottomPopupWindow(context),View.OnClickListener {

    /**
     * Created lazily on first use. Its data list is the only record of chosen skills: checkData
     * reads it, the add-skill screen receives it, and the delete and event handlers change it.
     */
    private val mSkillAdapter by lazy {
        HomeSkillAdapter()
    }

    // 性别 0 女  1 男  2 未选
    private var mSexType = 2
    // 1 长期工 2 短期工 0 未选
    private var mWorkType = 0
    private var mChooseSkill: List<String> = ArrayList()

    init {
        // The layout is set here so that it exists when onViewCreated looks up the views below.
        setContentView(R.layout.popup_widow_perfect_user_info)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // With back press and outside taps disabled, the shown code closes the popup only through
        // cancel or a confirm that passes checkData, and both paths call listener first.
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setPriority(BasePopupWindow.Priority.HIGH)
        initListener()
        init()
    }

    private fun init() {
        // Registered here and unregistered in onDismiss, so skill results are only received while
        // this popup is alive.
        EventBus.getDefault().register(this)
        WorldVoicePlayManger.play("https://media.example/material/music/79103a9056edbc7b5024828f1c9b17954.mp3")
        contentView?.apply {
            // Adapts the popup to the soft keyboard, anchored on the age field.
            setKeyboardAdaptionMode(this.findViewById<EditText>(R.id.et_age), 1114112)
            val layoutManager = AutoWrapLayoutManager()
            layoutManager.setAutoMeasureEnabled(true)
            findViewById<RecyclerView>(R.id.rv_skill).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.rv_skill).adapter = mSkillAdapter

            // The bean stores sex as a string, so "1" becomes 1 and highlights the male button; a
            // null value falls back to 2, the unselected code, which leaves both buttons as they
            // are.
            setSex(data.sex?.toInt() ?: 2)
            // A null or zero age leaves the field empty, so checkData rejects the form until an
            // age is typed.
            if (!data.age.isNullOrZero()){
                findViewById<EditText>(R.id.et_age).setText(data.age.toString())
            }
            // A null work type becomes 0, which is stored but matches no branch in setWorkType, so
            // neither button is highlighted.
            setWorkType(data.workType ?: 0)
            //填充技能
            mSkillAdapter.setList(data.jobListing)
        }
    }

    private fun initListener() {
        contentView?.apply {
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this@PerfectUserInfoPopupWindow)
            findViewById<TextView>(R.id.tv_sure).setOnClickListener(this@PerfectUserInfoPopupWindow)
            findViewById<ShapeTextView>(R.id.tv_sex_man).setOnClickListener(this@PerfectUserInfoPopupWindow)
            findViewById<ShapeTextView>(R.id.tv_sex_woman).setOnClickListener(this@PerfectUserInfoPopupWindow)
            findViewById<ShapeTextView>(R.id.tv_long_worker).setOnClickListener(this@PerfectUserInfoPopupWindow)
            findViewById<ShapeTextView>(R.id.tv_short_worker).setOnClickListener(this@PerfectUserInfoPopupWindow)
            findViewById<ShapeTextView>(R.id.tv_add_skill).setOnClickListener(this@PerfectUserInfoPopupWindow)

            // Registers the delete icon inside each skill chip so the child click listener below
            // receives its taps.
            mSkillAdapter.addChildClickViewIds(R.id.tv_skill_cancel)
            mSkillAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.isFastClick()) {
                    return@setOnItemChildClickListener
                }
                //删除技能标签
                adapter.data.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
        }
    }


    /**
     * Fades in while sliding up from the bottom, both over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        val alphaConfig = AlphaConfig.IN.duration(300)
        val translateConfig = TranslationConfig.FROM_BOTTOM.duration(300)
        return AnimationHelper.asAnimation()
            .withAlpha(alphaConfig)
            .withTranslation(translateConfig)
            .toShow()
    }

    /**
     * Fade-out and slide-to-bottom settings, each 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation? {
        val alphaConfig = AlphaConfig.OUT.duration(300)
        val translateConfig = TranslationConfig.TO_BOTTOM.duration(300)
        return AnimationHelper.asAnimation()
            .withAlpha(alphaConfig)
            .withTranslation(translateConfig)
            .toShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this)
    }


    override fun onClick(view: View?) {
        // Rapid repeat taps are dropped. A null view reaches the when block but matches no branch.
        if (view != null && view.isFastClick()) {
            return
        }
        when (view?.id) {
            //取消按钮
            R.id.tv_cancel -> {
                //播放音频
                WorldVoicePlayManger.play("https://media.example/material/music/631b9b784edb65822dec54e38f327735.mp3")
                // A null argument tells the caller the user cancelled.
                listener.invoke(null)
                dismiss()
            }
            R.id.tv_sure -> {
                checkData()
            }
            // The male button maps to 1 and the female button maps to 0, the same codes described
            // on mSexType.
            R.id.tv_sex_man -> {
                setSex(1)
            }
            R.id.tv_sex_woman -> {
                setSex(0)
            }
            R.id.tv_long_worker -> {
                setWorkType(1)
            }
            R.id.tv_short_worker -> {
                setWorkType(2)
            }
            // Hands over the current tags. The edited list does not come back from this call; it
            // arrives later in onEvent.
            R.id.tv_add_skill -> {
                //跳转添加技能界面
                ARouter.getInstance()
                    .build("/worker/AddSkillActivity")
                    .withStringArrayList("skills",mSkillAdapter.data as ArrayList<String>)
                    .navigation()

            }
        }
    }

    /**
     * 设置工作类型
     * 1 长期工  2 短期工
     */
    private fun setWorkType(workType: Int) {
        // The code is stored even if it is neither 1 nor 2, and in that case the when block leaves
        // both buttons unchanged.
        mWorkType = workType
        contentView?.apply {
            when (workType) {
                1 -> {
                    findViewById<ShapeTextView>(R.id.tv_long_worker).setBorderColor(context.color(R.color.orange))
                    findViewById<ShapeTextView>(R.id.tv_long_worker).setTextColor(context.color(R.color.orange))
                    findViewById<ShapeTextView>(R.id.tv_short_worker).setBorderColor(context.color(R.color.color_d9d9d9))
                    findViewById<ShapeTextView>(R.id.tv_short_worker).setTextColor(context.color(R.color.color_1f))
                }
                2 -> {
                    findViewById<ShapeTextView>(R.id.tv_long_worker).setBorderColor(context.color(R.color.color_d9d9d9))
                    findViewById<ShapeTextView>(R.id.tv_long_worker).setTextColor(context.color(R.color.color_1f))
                    findViewById<ShapeTextView>(R.id.tv_short_worker).setBorderColor(context.color(R.color.orange))
                    findViewById<ShapeTextView>(R.id.tv_short_worker).setTextColor(context.color(R.color.orange))
                }
            }
        }
    }


    /**
     * 设置性别
     * 0 女  1 男 2 未选
     */
    private fun setSex(type: Int) {
        // setSex(2) records "unselected" but recolors nothing, because only 0 and 1 have branches.
        mSexType = type
        contentView?.apply {
            when (type) {
                0 -> {
                    findViewById<ShapeTextView>(R.id.tv_sex_man).setBorderColor(context.color(R.color.color_d9d9d9))
                    findViewById<ShapeTextView>(R.id.tv_sex_man).setTextColor(context.color(R.color.color_1f))
                    findViewById<ShapeTextView>(R.id.tv_sex_woman).setBorderColor(context.color(R.color.orange))
                    findViewById<ShapeTextView>(R.id.tv_sex_woman).setTextColor(context.color(R.color.orange))
                }
                1 -> {
                    findViewById<ShapeTextView>(R.id.tv_sex_man).setBorderColor(context.color(R.color.orange))
                    findViewById<ShapeTextView>(R.id.tv_sex_man).setTextColor(context.color(R.color.orange))
                    findViewById<ShapeTextView>(R.id.tv_sex_woman).setBorderColor(context.color(R.color.color_d9d9d9))
                    findViewById<ShapeTextView>(R.id.tv_sex_woman).setTextColor(context.color(R.color.color_1f))
                }
            }
        }
    }

    /**
     * 检查数据
     */
    private fun checkData() {
        // Checks run in this order: sex, age present, age range, work type, skills. The first
        // failure shows a toast and returns, so the popup stays open.
        val root = contentView
        if (mSexType == 2) {
            showCustomToast(root.context, "性别未填")
            return
        }
        val ageStr = root.findViewById<EditText>(R.id.et_age).text ?: ""
        // An empty age field shows the same message as an out-of-range age.
        if (ageStr.length == 0) {
            showCustomToast(root.context, "本平台仅支持18-65岁的工人")
            return
        }
        val age = root.findViewById<EditText>(R.id.et_age).text.toString().toInt()
        // The range is inclusive: 18 and 65 pass, while 17 and 66 fail.
        if (18 > age || age > 65) {
            showCustomToast(root.context, "本平台仅支持18-65岁的工人")
            return
        }
        if (mWorkType == 0) {
            showCustomToast(root.context, "工作类型未填")
            return
        }
        val skills = mSkillAdapter.data
        if (skills.isEmpty()) {
            showCustomToast(root.context, "找什么样的活未填")
            return
        }
        // The result is a new bean with only these four fields set. The sex code goes back to
        // string form, so 0 becomes "0".
        listener.invoke(
            HomeCollectWorkerDetailBean(
                age = root.findViewById<EditText>(R.id.et_age).text.toString().toInt(),
                sex = mSexType.toString(),
                workType = mWorkType,
                jobListing = skills
            )
        )
        // Dismissing after the callback also triggers onDismiss, which unregisters from the bus.
        dismiss()
    }

    /**
     * Events are delivered on the main thread, so the view updates below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: EventBean) {
        when (bean.type) {
            EventBean.Type.ADD_SKILL_BACK -> {
                //刷新技能
                val skills = bean.any as MutableList<String>
                // An empty result hides the skill list, and confirm stays blocked by the skills
                // check until tags are added again.
                if (skills.isEmpty()){
                    contentView.findViewById<RecyclerView>(R.id.rv_skill).visibility = View.GONE
                }else{
                    contentView.findViewById<RecyclerView>(R.id.rv_skill).visibility = View.VISIBLE
                }
                mSkillAdapter.setList(skills)
                mSkillAdapter.notifyDataSetChanged()
            }
            else -> {}
        }
    }
}
