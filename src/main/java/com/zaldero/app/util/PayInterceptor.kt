/*
 * Gates routes through the "/base/pay" path so a phone number is revealed only once it has been
 * paid for, and passes every other path straight on. For type 0 or 2 it asks the repository
 * whether a paid number already exists: if one comes back it dials it, and if not it fetches the
 * price, shows a purchase dialog, and continues the route only when the buy button is chosen. Any
 * other type continues at once. Each check runs in a coroutine on the main dispatcher through the
 * inherited launchLoadingDialog helper, whose second lambda handles errors and third handles the
 * result.
 */
package com.zaldero.app.util

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.manager.ActivityManager
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.ui.repository.MyRepository
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extends BaseViewModel only to reuse launchLoadingDialog, while IInterceptor lets the router call
 * init once and then process for each navigation.
 */
class PayInterceptor : BaseViewModel(), IInterceptor {
    /**
     * Stays null until init runs; the error toasts go through it with a safe call, so before init
     * they are simply skipped.
     */
    private var mContext: Context? = null
    override fun init(context: Context) {
        mContext = context
    }

    /**
     * Returns without waiting, because the two payment branches finish later inside coroutines and
     * answer the callback from there.
     */
    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        when (postcard.path) {
            "/base/pay" -> {
                // Shared by the result lambdas of both branches and written just before it is
                // tested for null or empty.
                var phoneNumber: String?
                val orderNo = postcard.extras.getString("ORDER_NO")
                // Defaults apply when the extras lack a key: type falls back to 0 and userType to
                // 1.
                val type = postcard.extras.getInt("type", 0)
                val userId = postcard.extras.getString("userId") ?: ""
                val userType = postcard.extras.getInt("userType", 1)
                when (type) {
                    0 -> {
                        // The top activity is read once, before launching, so the loading dialogs,
                        // the dial intent and the hint dialog all use that same activity.
                        val act = ActivityListManager.top()
                        GlobalScope.launch(Dispatchers.Main) {
                            launchLoadingDialog(act, {
                                MyRepository.getEmployerPhonePayStatus(orderNo ?: "")
                            }, {
                                withContext(Dispatchers.Main) {
                                    // The error handler shows only the pair's first element, and
                                    // only when it is non-null.
                                    it.first?.let { first -> mContext?.showCustomToast(first) }
                                }
                            }, {
                                withContext(Dispatchers.Main) {
                                    phoneNumber = it
                                    // If a number already exists, it is dialled directly and the
                                    // callback is not invoked in this branch.
                                    if (!phoneNumber.isNullOrEmpty()) {
                                        phoneNumber?.let { it1 ->
                                            ActivityManager.intentToDial(
                                                act,
                                                it1
                                            )
                                        }
                                    } else {
                                        // With no number yet, a second request fetches the price,
                                        // and its error lambda is left empty.
                                        launchLoadingDialog(act, {
                                            MyRepository.getBuyEmployerPhoneInfo()
                                        }, {

                                        }, {
                                            // The title puts payMoney in front of fixed text,
                                            // using 0 when the info or its payMoney is null, so a
                                            // payMoney of 5 gives "5元…".
                                            act.showHintDialog(
                                                title = "${it?.payMoney ?: 0}元购买雇主联系方式",
                                                leftContent = "取消",
                                                rightContent = "购买",
                                                listener = {
                                                    when (it) {
                                                        // Only listener value 1, the right-hand buy button,
                                                        // lets the route go on to the pay screen; any other
                                                        // value does nothing.
                                                        1 -> callback.onContinue(postcard)
                                                        else -> {
                                                        }
                                                    }
                                                }).show()
                                        })
                                    }
                                }
                            })
                        }
                    }
                    // This branch matches type 0, except that the status and price requests are
                    // keyed by userId and userType instead of an order number.
                    2 -> {
                        val act = ActivityListManager.top()
                        GlobalScope.launch(Dispatchers.Main) {
                            launchLoadingDialog(act, {
                                MyRepository.getBuyPhonePayStatus(userId, userType)
                            }, {
                                withContext(Dispatchers.Main) {
                                    it.first?.let { first -> mContext?.showCustomToast(first) }
                                }
                            }, {
                                withContext(Dispatchers.Main) {
                                    phoneNumber = it
                                    if (!phoneNumber.isNullOrEmpty()) {
                                        phoneNumber?.let { it1 ->
                                            ActivityManager.intentToDial(
                                                act,
                                                it1
                                            )
                                        }
                                    } else {
                                        launchLoadingDialog(act, {
                                            MyRepository.getBuyPhoneInfo()
                                        }, {

                                        }, {
                                            // The role word depends on userType, with 1 giving one
                                            // label and any other value the other; for example,
                                            // userType 1 and payMoney 9 give "9元购买工人联系方式".
                                            act.showHintDialog(
                                                title = "${it?.payMoney ?: 0}元购买${
                                                    when (userType) {
                                                        1 -> {
                                                            "工人"
                                                        }
                                                        else -> "雇主"
                                                    }
                                                }联系方式",
                                                leftContent = "取消",
                                                rightContent = "购买",
                                                listener = {
                                                    when (it) {
                                                        // As in type 0, only value 1 from the listener
                                                        // continues navigation.
                                                        1 -> callback.onContinue(postcard)
                                                        else -> {
                                                        }
                                                    }
                                                }).show()
                                        })
                                    }
                                }
                            })
                        }
                    }
                    else -> callback.onContinue(postcard)
                }
            }
            else -> callback.onContinue(postcard)
        }

    }

}
