/*
 * Bottom sheet that collects a red-package count, amount and message and hands them to the caller
 * as a RedPackageInfo. Every edit to the three fields runs checkClick, which dims and disables the
 * send button until there is a count and a non-zero amount. Type 2 fixes the count at 1 and hides
 * its row. Send parses the fields, fills in a default message when the message is blank, and
 * rejects amounts outside 0.01–99.99 with a toast; otherwise it calls listener and then dismisses.
 */
package com.zaldero.app.live.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.weldatro.framework.widget.layout.ShapeConstraintLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.setFirstNoZero
import com.zaldero.app.base.extend.setPointNum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.live.R

/**
 * type 1 reads the count from et_num, while type 2 always uses 1; imId, liveId and listener are
 * used only when building and delivering the RedPackageInfo on send.
 */
class LiveSendRedPackageDialog(
    val type: Int,//红包种类，1拼手气，2普通
    val imId:String?=null,//接收方
    val liveId:String,
    val listener: (RedPackageInfo) -> Unit
) :
    BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style and theme apply before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_FRAME, R.style.customBottomSheetDialogTheme)

    }

    override fun onStart() {
        super.onStart()
        view?.run {
            // Posted so it runs after the view is attached and parent exists; the casts throw if
            // that parent lacks CoordinatorLayout params or a BottomSheetBehavior, and the catch
            // absorbs it.
            post {
                try {
                    val parent: View = parent as View
                    val params: CoordinatorLayout.LayoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
                    val behavior: BottomSheetBehavior<*>? = params.behavior as BottomSheetBehavior<*>?
                    behavior?.isHideable = false
                    parent.setBackgroundColor(Color.TRANSPARENT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A tap outside cancels the sheet without calling listener.
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_live_send_red_package, container, false)

    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Type 2 hides the count row, and both checkClick and the send handler substitute 1 for
        // et_num.
        if (type==2){
            requireView().findViewById<ShapeConstraintLayout>(R.id.lay_red_package_num).visibility=View.GONE
        }
        //设置不让开头输入0
        setFirstNoZero(requireView().findViewById<EditText>(R.id.et_num), 2)
        requireView().findViewById<EditText>(R.id.et_money).setPointNum(5, 2)

        // All three watchers end in checkClick, so the button state is recomputed after every
        // edit.
        requireView().findViewById<TextView>(R.id.et_num)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    checkClick()

                }
            })
        requireView().findViewById<TextView>(R.id.et_money)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    checkClick()

                }
            })
        requireView().findViewById<TextView>(R.id.et_red_package_msg)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // The counter shows the untrimmed length, for example seven characters gives
                    // "7/20", and it hides when the field is empty.
                    val ss = s.toString()
                    val num= ss.length
                    if (num==0){
                        requireView().findViewById<TextView>(R.id.tv_msg_num).visibility=View.GONE
                    }else{
                        requireView().findViewById<TextView>(R.id.tv_msg_num).visibility=View.VISIBLE

                        requireView().findViewById<TextView>(R.id.tv_msg_num).text="$num/20"
                    }
                    checkClick()

                }
            })
        requireView().findViewById<ShapeTextView>(R.id.tv_send_red_package).setOnClickListener {
            // The parse relies on checkClick having enabled the button only when et_num is
            // non-empty.
            val num= if(type==1){
                requireView().findViewById<EditText>(R.id.et_num).text.toString().toInt()
            }else{
                1
            }
            val money = requireView().findViewById<EditText>(R.id.et_money).text.toString().toDouble()
            var msg=requireView().findViewById<ShapeEditText>(R.id.et_red_package_msg).text.toString().trim()
            // Text that is blank or only whitespace becomes the fixed default greeting, so msg is
            // never empty in the result.
            if (msg.isEmpty()){
                msg="恭喜发财，大吉大利"
            }
            // Both ends are inclusive: 0.01 and 99.99 pass, while 100.0 shows the toast and leaves
            // the sheet open.
            if (money !in 0.01..99.99){
                showCustomToast("请输入0.01 — 99.99的金额")
            }else{
                listener(
                    RedPackageInfo(
                        num,
                        money,
                        msg,
                        type,
                        imId=imId,
                        liveId=liveId
                    )
                )
                // Runs only after listener returns, so the caller has the data before the sheet
                // closes.
                dismiss()
            }

        }

    }

    @SuppressLint("SetTextI18n")
    private fun checkClick(){
        val num=if(type==1){
            requireView().findViewById<EditText>(R.id.et_num).text.toString()
        }else{
            "1"
        }
        val money=requireView().findViewById<EditText>(R.id.et_money).text.toString()
        if (num==""||money==""||money=="."||money.toDouble()==0.0){
            // Alpha, clickable and enabled change together, so the button both looks disabled and
            // ignores taps.
            requireView().findViewById<ShapeTextView>(R.id.tv_send_red_package).alpha=0.5f
            requireView().findViewById<ShapeTextView>(R.id.tv_send_red_package).isClickable=false
            requireView().findViewById<ShapeTextView>(R.id.tv_send_red_package).isEnabled=false
        }else{
            requireView().findViewById<ShapeTextView>(R.id.tv_send_red_package).alpha=1f
            requireView().findViewById<ShapeTextView>(R.id.tv_send_red_package).isClickable=true
            requireView().findViewById<ShapeTextView>(R.id.tv_send_red_package).isEnabled=true
        }
    }
}
