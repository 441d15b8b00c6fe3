package com.zaldero.app.base.manager

import com.zaldero.app.base.ui.dialog.CustomDialog

object DialogManager {

    private val mDialogs : MutableList<CustomDialog.Builder> by lazy { mutableListOf<CustomDialog.Builder>() }

    fun addDialog(builder: CustomDialog.Builder){
        mDialogs.add(builder)
    }

    fun showDialog(){
        // Shows and removes the oldest pending builder; throws IndexOutOfBoundsException if none
        // is pending.
        mDialogs.removeAt(0).buildCurrentActivity().show()
    }
}
