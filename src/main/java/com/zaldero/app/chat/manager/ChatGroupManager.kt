/*
 * Connects the chat SDK's group events and group operations to the rest of the app. init installs
 * one SDK group listener. It sends each group event to every OnGroupListener in a copy-on-write
 * list, which callers fill and empty through setOnGroupListener and removeOnGroupListener. init
 * also links ChatManager's clear signal to emptying that list. getType sorts group ids by their
 * underscore-separated segments, and getOrderId builds on it. The remaining methods either
 * delegate to ChatManager or call the SDK group manager directly, then turn the results into
 * callbacks or ChatGroupMemberBean lists.
 */
package com.zaldero.app.chat.manager

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.weldatro.framework.utils.LogUtil
import java.util.concurrent.CopyOnWriteArrayList

object ChatGroupManager {

    /**
     * Tag passed to LogUtil.log; it is built lazily on first use.
     */
    private val TAG by lazy {
        "ChatGroupManager"
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the events it cares
     * about.
     */
    interface OnGroupListener {
        /**
         * 系统消息
         */
        fun onReceiverSystemMessage(groupId: String,content: String){

        }

        /**
         * 有成员进群
         */
        fun onMemberEnter(groupId: String,userId: String,avatar: String,name: String){

        }

        /**
         * 有成员退群
         */
        fun onMemberLeave(groupId: String,userId: String,avatar: String,name: String){

        }

        /**
         * 群被解散
         */
        fun onGroupDismissed(groupId: String){

        }

        /**
         * 群信息发生变化
         */
        fun onGroupInfoChanged(groupId: String?,changeInfos: MutableList<V2TIMGroupChangeInfo>?){

        }

        /**
         * 踢人
         */
        fun onMemberKicked(groupId: String, opUser: V2TIMGroupMemberInfo, memberList: MutableList<V2TIMGroupMemberInfo>){

        }
    }

    /**
     * 群ID类型
     */
    enum class Type{
        /**
         * Returned for a null id, an id with no recognized second segment, and any exception
         * thrown while parsing.
         */
        NONE,
        /**
         * 临时群
         */
        ORDER_TEMP,
        /**
         * 正式群
         */
        ORDER,
        /**
         * 直播群
         */
        LIVE,
        /**
         * 社区群
         */
        COMMUNITY
    }

    /**
     * Copy-on-write lets a listener add or remove itself while an SDK callback is dispatching,
     * because each forEach walks the snapshot taken when it began.
     */
    private val mOnGroupListeners = CopyOnWriteArrayList<OnGroupListener>()

    /**
     * Events reach registered listeners only after this has run, because the SDK listener set
     * below is the only source of calls into mOnGroupListeners.
     */
    fun init(){
        // After ChatManager signals a clear, every registered listener is dropped, so screens must
        // register again to keep getting group events.
        ChatManager.setOnClearListener {
            LogUtil.log(TAG,"删除数据")
            //删除数据
            mOnGroupListeners.clear()
        }
        //监听云通讯群是否被解散、群成员变更、群组属性变更通知
        V2TIMManager.getInstance().setGroupListener(object : V2TIMGroupListener() {
            //接收 RESTAPI 下发的自定义系统消息回调
            override fun onReceiveRESTCustomData(groupID: String, customData: ByteArray) {
                // The payload bytes are turned into text with String(ByteArray), which uses the
                // platform default charset.
                super.onReceiveRESTCustomData(groupID, customData)
                mOnGroupListeners.forEach { listener->
                    listener.onReceiverSystemMessage(groupID,String(customData))
                }
            }

            override fun onMemberKicked(
                groupID: String,
                opUser: V2TIMGroupMemberInfo,
                memberList: MutableList<V2TIMGroupMemberInfo>
            ) {
                super.onMemberKicked(groupID, opUser, memberList)
                mOnGroupListeners.forEach {listener->
                    listener.onMemberKicked(groupID,opUser,memberList)
                }
            }

            //有用户加入群
            override fun onMemberEnter(groupID: String, memberList: MutableList<V2TIMGroupMemberInfo>) {
                super.onMemberEnter(groupID, memberList)
                // Only memberList[0] is forwarded, so an empty list is skipped to avoid an index
                // error, and any further members in the same event are not reported.
                if (memberList.isEmpty()){
                    return
                }
                // Null userID, faceUrl or nickName become empty strings, so listeners always
                // receive non-null values.
                mOnGroupListeners.forEach { listener->
                    listener.onMemberEnter(groupID,memberList[0].userID ?: "",memberList[0].faceUrl ?: "",memberList[0].nickName ?: "")
                }


            }
            //有用户离开群
            override fun onMemberLeave(groupID: String, member: V2TIMGroupMemberInfo) {
                super.onMemberLeave(groupID, member)
                mOnGroupListeners.forEach { listener->
                    listener.onMemberLeave(groupID,member.userID ?: "",member.faceUrl ?: "",member.nickName ?: "")
                }
            }
            //群被解散
            override fun onGroupDismissed(groupID: String, opUser: V2TIMGroupMemberInfo?) {
                super.onGroupDismissed(groupID, opUser)
                // The local conversation is removed before listeners are notified, so any listener
                // that looks it up finds it already gone.
                val conversationId = ChatManager.groupIdToConversationId(groupID)
                ChatConversationManager.removeConversation(conversationId)
                mOnGroupListeners.forEach { listener->
                    listener.onGroupDismissed(groupID)
                }
            }

            // Both groupID and changeInfos may be null and are passed to listeners unchanged.
            override fun onGroupInfoChanged(
                groupID: String?,
                changeInfos: MutableList<V2TIMGroupChangeInfo>?
            ) {
                super.onGroupInfoChanged(groupID, changeInfos)
                mOnGroupListeners.forEach { listener->
                    listener.onGroupInfoChanged(groupID,changeInfos)
                }
            }



        })
    }

    /**
     * There is no duplicate check. A listener added twice is notified twice, and one
     * removeOnGroupListener call drops only one of the copies.
     */
    fun setOnGroupListener(listener: OnGroupListener){
        mOnGroupListeners.add(listener)
    }

    fun removeOnGroupListener(listener: OnGroupListener){
        mOnGroupListeners.remove(listener)
    }


    /**
     * 获取群类型
     */
    fun getType(groupId: String?): Type{
        // split("_").get(1) throws when the id has no underscore, and the catch then returns NONE.
        // For example, "8812_tmp" gives ORDER_TEMP, "8812_finish" gives ORDER, "x_live" gives
        // LIVE, and "x_public" gives COMMUNITY.
        return try {
            when {
                groupId?.split("_")?.get(1) == "tmp" -> {
                    Type.ORDER_TEMP
                }
                groupId?.split("_")?.get(1) == "finish" -> {
                    Type.ORDER
                }
                groupId?.split("_")?.get(1) == "live" -> {
                    Type.LIVE
                }
                // This branch is reached only for ids with at least two segments, because an id
                // with no underscore has already thrown in the first branch.
                groupId?.contains("public") == true -> {
                    Type.COMMUNITY
                }
                else ->{
                    Type.NONE
                }
            }
        }catch (e: Exception){
            Type.NONE
        }
    }


    /**
     * 获取订单群的订单ID
     */
    fun getOrderId(groupId: String?): String?{
        // The order id is the first segment, so "8812_tmp" yields "8812". Any other type yields
        // null.
        if (getType(groupId) == Type.ORDER_TEMP || getType(groupId) == Type.ORDER){
            return groupId?.split("_")?.get(0)
        }
        return null
    }


    /**
     * 加入群组
     * @param groupId String?
     * @param listener Function1<[@kotlin.ParameterName] Boolean, Unit>?
     */
    fun joinGroup(groupId: String?, listener: ((isSuccess: Boolean) -> Unit)? = null){
        // The optional listener is passed to ChatManager as is. With the default null, the caller
        // gets no result.
        ChatManager.joinGroup(groupId,listener)
    }

    /**
     * 退出群组
     * @param groupId String?
     * @param listener Function1<[@kotlin.ParameterName] Boolean, Unit>?
     */
    fun quitGroup(groupId: String?, listener: ((isSuccess: Boolean) -> Unit)? = null){
        // Delegates in the same way as joinGroup, leaving the meaning of the Boolean to
        // ChatManager.
        ChatManager.quitGroup(groupId,listener)
    }

    /**
     * 设置群组名称
     * @param groupId String?
     * @param groupName String
     */
    fun setGroupName(groupId: String?, groupName: String){
        val info = V2TIMGroupInfo()
        info.groupID = groupId
        info.groupName = groupName

        // Both callbacks are empty, so the caller gets no success or failure signal, and errors
        // are neither logged nor surfaced.
        V2TIMManager.getGroupManager().setGroupInfo(info, object : V2TIMCallback {
            override fun onSuccess() {

            }

            override fun onError(code: Int, desc: String) {
            }
        })
    }

    /**
     * 获取群信息
     * @param groupId String?
     * @param listener Function3<[@kotlin.ParameterName] Boolean, [@kotlin.ParameterName] V2TIMGroupInfo?, [@kotlin.ParameterName] Int, Unit>?
     */
    fun getGroupInfo(groupId: String?, listener: ((isSuccess: Boolean, groupInfoResult: V2TIMGroupInfo?, code: Int) -> Unit)? = null){
        // The result triple (success flag, group info, code) comes unchanged from ChatManager.
        ChatManager.getGroupInfo(groupId,listener)
    }

    /**
     * 获取群主
     * @param groupId String?
     * @param listener Function2<[@kotlin.ParameterName] ChatGroupMemberBean?, [@kotlin.ParameterName] Int, Unit>?
     */
    fun getGroupOwner(groupId: String?, listener: ((groupMember: ChatGroupMemberBean?, code: Int) -> Unit)? =null){
        // ChatManager's callback supplies (isSuccess, code, list), while this method's listener
        // takes (member, code), so the order is rearranged here.
        ChatManager.getGroupOwner(groupId){ isSuccess, code, list ->
            if (isSuccess){

                // Only the first returned entry is used, and it is always given the OWNER role,
                // whatever its SDK role is. An empty or null list gives a null member, while the
                // success code is still passed on.
                val groupMember = list?.getOrNull(0)?.let { v2TIMGroupMemberFullInfo ->
                    ChatGroupMemberBean(
                        userId = v2TIMGroupMemberFullInfo.userID,
                        name = v2TIMGroupMemberFullInfo.nameCard,
                        avatar = v2TIMGroupMemberFullInfo.faceUrl,
                        role = ChatGroupMemberBean.Role.OWNER,
                        time = v2TIMGroupMemberFullInfo.joinTime
                    )
                }
                listener?.invoke(groupMember,code)

            }else{
                // On failure the member is null, and ChatManager's code is forwarded so the caller
                // can tell why.
                listener?.invoke(null,code)
            }
        }

    }

    /**
     * 获取群成员
     * @param groupId String?
     * @param filter Int
     * @param listener Function1<[@kotlin.ParameterName] List<ChatGroupMemberBean>?, Unit>?
     */
    fun getGroupMembers(groupId: String?, filter: Int = 4, listener: ((groupMembers: List<ChatGroupMemberBean>?) -> Unit)? = null){
        // filter is handed to ChatManager without being checked or interpreted here.
        ChatManager.getGroupMembers(groupId,filter){ isSuccess, list ->
            if (isSuccess){
                // A successful call with a null list yields an empty list rather than null; null
                // is kept to signal failure.
                val groupMembers = mutableListOf<ChatGroupMemberBean>()
                list?.forEach { gmf->
                    groupMembers.add(
                        ChatGroupMemberBean(
                            userId = gmf.userID,
                            name = gmf.nameCard,
                            avatar = gmf.faceUrl,
                            role = when (gmf.role) {
                                // SDK roles map as follows: ADMIN becomes ADMIN and SUPER becomes
                                // OWNER. Every other role value, including unknown ones, becomes
                                // MEMBER.
                                V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN -> {
                                    ChatGroupMemberBean.Role.ADMIN
                                }
                                V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER -> {
                                    ChatGroupMemberBean.Role.OWNER
                                }
                                else -> {
                                    ChatGroupMemberBean.Role.MEMBER
                                }
                            },
                            time = gmf.joinTime
                        )
                    )
                }
                listener?.invoke(groupMembers)
            }else{
                listener?.invoke(null)
            }

        }
    }

    /**
     * 获取群成员信息
     * @param groupId String?
     * @param memberList MutableList<String>
     * @param listener Function1<[@kotlin.ParameterName] MutableList<out V2TIMGroupMemberFullInfo>?, Unit>
     */
    fun getGroupMembersInfo(groupId: String?, memberList: MutableList<String>,listener: ((list: MutableList<out V2TIMGroupMemberFullInfo>?) -> Unit)){
        // The raw SDK list is returned without conversion to ChatGroupMemberBean. On error the
        // code and description are dropped and the listener receives null.
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupId,memberList,object : V2TIMValueCallback<MutableList<out V2TIMGroupMemberFullInfo>>{
            override fun onSuccess(p0: MutableList<out V2TIMGroupMemberFullInfo>?) {
                listener.invoke(p0)
            }

            override fun onError(p0: Int, p1: String?) {
                listener.invoke(null)
            }

        })
    }


    /**
     * 获取在线人数
     * @param groupId 群ID
     * @param listener -1，获取失败;其余情况即为群在线人数
     */
    fun getOnlineMemberCount(groupId: String, listener: ((onlineCount: Int) -> Unit)){
        // Unlike getGroupOwner, this method does not forward the error code. Callers can tell
        // failure only from the -1 value.
        V2TIMManager.getGroupManager().getGroupOnlineMemberCount(groupId,object : V2TIMValueCallback<Int>{
            override fun onSuccess(p0: Int) {
                listener.invoke(p0)
            }

            override fun onError(code: Int, desc: String) {
                listener.invoke(-1)
            }
        })
    }

}
