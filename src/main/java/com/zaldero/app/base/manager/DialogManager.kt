package com.zaldero.app.base.manager

import com.zaldero.app.base.ui.dialog.CustomDialog

object DialogManager {

    private val mDialogs : MutableList<CustomDialog.Builder> by lazy { mutableListOf<CustomDialog.Builder>() }

    fun addDialog(builder: CustomDialog.Builder){
        mDialogs.add(builder)
    }

    fun showDialog(){
        // Shows only the first builder added; throws IndexOutOfBoundsException if none has been
        // added.
        mDialogs[0].buildCurrentActivity().show()
    }
}
