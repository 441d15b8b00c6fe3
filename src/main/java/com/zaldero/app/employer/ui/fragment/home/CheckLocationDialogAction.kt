/*
 * Dialog click handler that ignores the clicked view and dismisses the dialog.
 */
package com.zaldero.app.employer.ui.fragment.home

import android.view.View
import com.zaldero.app.base.ui.dialog.CustomDialog

val checkLocationDialogAction: (View, CustomDialog) -> Unit = { _, dialog -> dialog.dismiss() }
