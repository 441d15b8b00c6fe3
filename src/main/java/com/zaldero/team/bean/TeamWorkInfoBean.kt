/*
 * Holds a team work record together with the foreman's profile fields, and lets Android pass it
 * between components by flattening it into a Parcel. writeToParcel writes every field in
 * constructor order, and the private Parcel constructor reads them back positionally in that same
 * order. Nullable numbers and lists are preceded by an int marker, 0 for absent and 1 for present.
 * Lists then add their size and elements, with ServerArea and WorkType handling their own bytes.
 * Any added, removed or reordered field must change both sides identically.
 */
package com.zaldero.team.bean

import android.os.Parcel
import android.os.Parcelable

data class TeamWorkInfoBean(

    var teamWorkId:String?=null,

    var auditStatus:Int?=null,
    // 预约开工时间
    var appointmentStartTime:Long?=null,
    // 预约开工日期
    var appointmentTimeList:List<Long>?=null,

    var content:String?=null,
    // 累计合作天数
    var cumulativeDay:Int?=null,
    // 期望福利
    var expectWelfare:String?=null,
    // 其他福利
    var otherWelfare:String?=null,
    // 经纪人地址
    var locAddress:String?=null,
    // 经纪人区域编号
    var locAreaCode:String?=null,
    // 经纪人纬度
    var locLat:Double?=null,
    // 经纪人经度
    var locLng:Double?=null,
    // 用工人数
    var maxNum:String?=null,
    //工作通名称
    var name:String?=null,
    //工作通图片
    var picture:String?=null,
    // 服务范围
    var serverAreaList:List<ServerArea>?=null,
    // 视频
    var video:String?=null,
    // 备注语音
    var voice:String?=null,

    var voiceDuration:Long?=null,

    var workTypeList:List<WorkType>?=null, // 工种
    
    /**
     * 年龄
     */
    var age: Int = 0,

    /**
     * 用户头像URL
     */
    var avatar: String? = null,
    /**
     * 班组长ID
     */
    var foremanId: Long = 0L,

    /**
     * 用户昵称
     */
    var nickname: String? = null,

    /**
     * 性别
     */
    var sex: Int = -1,
    /**
     * 信用分
     */
    var creditScore: Int = 0
): Parcelable {
    /**
     * Each read consumes bytes from the Parcel, so these arguments must follow writeToParcel's
     * order exactly. For example, a null auditStatus is written as a single 0, so the reader sees
     * 0 and yields null without reading a second int.
     */
    private constructor(source: Parcel) : this(
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readLong(),
        if (source.readInt() == 0) null else {
            // The size is read only after a present marker; a list of two timestamps arrives as 1,
            // 2, t1, t2.
            val size = source.readInt()
            ArrayList<Long>(size).also { list ->
                repeat(size) { list.add(source.readLong()) }
            }
        },
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readDouble(),
        if (source.readInt() == 0) null else source.readDouble(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else {
            val size = source.readInt()
            // Each ServerArea is rebuilt by its own CREATOR, which must consume exactly what
            // ServerArea.writeToParcel wrote, or every later field shifts.
            ArrayList<ServerArea>(size).also { list ->
                repeat(size) { list.add(ServerArea.CREATOR.createFromParcel(source)) }
            }
        },
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readLong(),
        if (source.readInt() == 0) null else {
            val size = source.readInt()
            ArrayList<WorkType>(size).also { list ->
                repeat(size) { list.add(WorkType.CREATOR.createFromParcel(source)) }
            }
        },
        source.readInt(),
        source.readString(),
        source.readLong(),
        source.readString(),
        source.readInt(),
        source.readInt()
    )

    /**
     * Returns 0, flagging no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(teamWorkId)
        // Writes marker 1 followed by the value, or only marker 0 when the value is null.
        auditStatus.let { value -> dest.writeInt(if (value == null) 0 else 1); value?.let { dest.writeInt(it) } }
        appointmentStartTime.let { value -> dest.writeInt(if (value == null) 0 else 1); value?.let { dest.writeLong(it) } }
        appointmentTimeList.let { list ->
            dest.writeInt(if (list == null) 0 else 1)
            // An empty list writes 1 and size 0, which stays distinct from null; the reader
            // rebuilds it as an empty ArrayList.
            list?.let {
                dest.writeInt(it.size)
                it.forEach { v -> dest.writeLong(v) }
            }
        }
        dest.writeString(content)
        cumulativeDay.let { value -> dest.writeInt(if (value == null) 0 else 1); value?.let { dest.writeInt(it) } }
        dest.writeString(expectWelfare)
        dest.writeString(otherWelfare)
        dest.writeString(locAddress)
        dest.writeString(locAreaCode)
        locLat.let { value -> dest.writeInt(if (value == null) 0 else 1); value?.let { dest.writeDouble(it) } }
        locLng.let { value -> dest.writeInt(if (value == null) 0 else 1); value?.let { dest.writeDouble(it) } }
        dest.writeString(maxNum)
        dest.writeString(name)
        dest.writeString(picture)
        serverAreaList.let { list ->
            dest.writeInt(if (list == null) 0 else 1)
            // Passes flags through so nested elements are written under the same write flags.
            list?.let { dest.writeInt(it.size); it.forEach { area -> area.writeToParcel(dest, flags) } }
        }
        dest.writeString(video)
        dest.writeString(voice)
        voiceDuration.let { value -> dest.writeInt(if (value == null) 0 else 1); value?.let { dest.writeLong(it) } }
        workTypeList.let { list ->
            dest.writeInt(if (list == null) 0 else 1)
            list?.let { dest.writeInt(it.size); it.forEach { type -> type.writeToParcel(dest, flags) } }
        }
        // Non-null fields with defaults carry no marker; sex -1 and foremanId 0L are written as
        // they are.
        dest.writeInt(age)
        dest.writeString(avatar)
        dest.writeLong(foremanId)
        dest.writeString(nickname)
        dest.writeInt(sex)
        dest.writeInt(creditScore)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is how the Android framework locates a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TeamWorkInfoBean> = object : Parcelable.Creator<TeamWorkInfoBean> {
            override fun createFromParcel(source: Parcel): TeamWorkInfoBean = TeamWorkInfoBean(source)
            // Returns an all-null array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<TeamWorkInfoBean?> = arrayOfNulls(size)
        }
    }
}
