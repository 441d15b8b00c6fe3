/*
 * Holds the registration screen's logic. Each public method runs a RegisterRepository call through
 * the base class's launch helpers and puts the result into its own MutableLiveData, which the
 * screen observes. quickRegistry and userRegister check their input first, and on a failed check
 * they show a toast instead of calling the repository. When their call fails, they show the first
 * value of the error pair, if it has one.
 */
package com.zaldero.app.ui.viewmodel.register

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.weldatro.framework.extends_.isNullOrZero
import com.zaldero.app.base.extend.isPassword
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.bean.QuickRegistryBean
import com.zaldero.app.bean.RegistryBean
import com.zaldero.app.ui.repository.register.RegisterRepository

class RegisterViewModel : BaseViewModel() {

    var mQuickRegistry = MutableLiveData<QuickRegistryBean>()

    var mGetRegistryContent = MutableLiveData<String>()

    var mGetRandomName = MutableLiveData<String>()

    /**
     * 快捷注册
     *
     * */
    fun quickRegistry(context : Context,code:String,password:String,phone:String,proxyCode:String,role:String){
        // The password must pass isPassword before any request is sent; otherwise only a toast
        // appears and mQuickRegistry is left unchanged.
        if(password.isPassword()){
            launchLoadingDialog(context,block = {
                RegisterRepository.quickRegistry(code,password,phone,proxyCode,role)
            }, error = {
                it.first?.let { it1 -> context.showCustomToast(it1) }
            }, success = {
                mQuickRegistry.value = it
            })
        }else{
            context.showCustomToast("请按格式输入密码")
        }
    }

    /**
     * 快速注册提示
     *
     * */
     fun getRegistryContent(){
        // The error block is empty, so on failure mGetRegistryContent keeps its last value and
        // observers are not notified.
        launch(block = {
          RegisterRepository.getRegistryContent()
        }, error = {
        }, success = {
            mGetRegistryContent.value = it
        })
    }

    /**
     * 随机生成名字
     *
     * */
    fun getRandomName(){
        launch(block = {
            RegisterRepository.getRandomName()
        }, error = {
        }, success = {
            mGetRandomName.value = it
        })
    }

    var mUserRegistry = MutableLiveData<RegistryBean>()

    /**
     * 用户注册
     *
     * */
    fun userRegister(context: Context,birthday:String,code:String,invitationCode:String,nickname:String,password:String,phone:String,proxyCode:String,role:String,sex:Int){
        // Checks run in order: nickname, sex, then birthday. The first failure shows its toast and
        // returns, so one tap shows one message. The password is not checked with isPassword here.
        if (nickname.isEmpty()) {
            context.showCustomToast("请填写昵称")
            return
        }
        // A sex value of 0 counts as not selected and stops registration.
        if (sex.isNullOrZero()) {
            context.showCustomToast("请选择性别")
            return
        }
        if (birthday.isEmpty()) {
            context.showCustomToast("请选择出生日期")
            return
        }
        launchLoadingDialog(context,block = {
            RegisterRepository.userRegister(birthday,code,invitationCode,nickname,password,phone,proxyCode,role,sex)
        }, error = {
            it.first?.let { it1 -> context.showCustomToast(it1) }
        }, success = {
            mUserRegistry.value = it
        })
    }
}
