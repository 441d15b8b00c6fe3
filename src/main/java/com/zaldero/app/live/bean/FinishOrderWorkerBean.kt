/*
 * Read-only holder for employer and chat group identifiers, a nullable worker list and a display
 * flag; as a plain class it compares by identity.
 */
package com.zaldero.app.live.bean

class FinishOrderWorkerBean(
    val employerId: String,
    val chatGroupId: String,
    val chatGroupName: String,
    val workers: List<LiveWorker>?,
    val isShowForm : Boolean
)
