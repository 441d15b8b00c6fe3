/*
 * Holds the draft of an order an employer is building, kept as one Serializable object so it can
 * be passed along whole. Each section of the form writes its part through its own setter:
 * location, requirements, task content and money. Fields not yet set keep their defaults, and
 * isEmpty uses those defaults to tell whether the draft has anything in it.
 */
package com.zaldero.app.employer.bean.order

import com.amap.api.maps.model.LatLng
import com.zaldero.app.base.widget.ImageUploadView.ImageUploadEntity
import java.io.Serializable
import java.math.BigDecimal

/**
 * Every property has a default, so an empty draft can be made with no arguments. A workType of -1
 * is the value isEmpty reads as "not chosen".
 */
data class CreateOrderBean(
        var latitude : Double = 0.0,
        var longitude : Double = 0.0,
        var workLatitude : Double = 0.0,
        var workLongitude : Double = 0.0,
        var workAddress: String? = null,
        var workAreaCode: String? = null,
        var recruitmentLatitude : Double = 0.0,
        var recruitmentLongitude : Double = 0.0,
        var recruitmentAddress: String? = null,
        var recruitmentAreaCode: String? = null,
        var problems: List<Pair<String, Boolean>> = ArrayList(),
        var workType: Int = -1,
        var sex: Int = -1,
        var firstAge: Int = -1,
        var secondAge: Int = -1,
        var skill: String? = null,
        var imageUploadEntitys: List<ImageUploadEntity>? = ArrayList(),
        var videos: String? = null,
        var images: String? = null,
        var content: String? = null,
        var voiceUrl: String? = null,
        var voiceTime: Long = 0L,
        var workTime: List<WorkTimeBean> = ArrayList(),
        var unified: Boolean = false,
        var hour: Float = 0f,
        var peopleCount: Int = 1,
        var moneyCustom: Boolean = true,
        var moneyType: Int = 0,
        var peopleMoney: BigDecimal = BigDecimal(0.00),
        var totalMoney: BigDecimal = BigDecimal(0.00),
        var hourMoney: BigDecimal = BigDecimal(0.00),
        var settlement: String? = null,
        var welfares: List<String> = ArrayList(),
        var otherWelfare: String? = null,
        var assessment: String? = null,
        var isGuarantee: Boolean = false,
        var guarantee: String? = null,
        var guaranteeUnit: String? = null,
        var guaranteeCount: String? = null,
        var guaranteeCountUnit: String? = null,
        var orderCompleteModel: Int = 2
): Serializable {

        //地址
        fun setLocation(workLatLng: LatLng?, workAddress: String?, workAreaCode: String?,
                        recruitmentLatLng: LatLng?, recruitmentAddress: String?, recruitmentAreaCode: String?) {
                // A null point resets the coordinates to 0.0 instead of keeping the earlier ones,
                // so clearing the location also clears any stale coordinates.
                if (workLatLng == null) {
                        this.workLatitude = 0.0
                        this.workLongitude = 0.0
                } else {
                        this.workLatitude = workLatLng.latitude
                        this.workLongitude = workLatLng.longitude
                }
                this.workAddress = workAddress
                this.workAreaCode = workAreaCode

                // The recruitment point follows the same rule as the work point, and each is
                // handled on its own; for example, a null work point with a set recruitment point
                // gives work 0.0/0.0 and recruitment the real values.
                if (recruitmentLatLng == null) {
                        this.recruitmentLatitude = 0.0
                        this.recruitmentLongitude = 0.0
                } else {
                        this.recruitmentLatitude = recruitmentLatLng.latitude
                        this.recruitmentLongitude = recruitmentLatLng.longitude
                }
                this.recruitmentAddress = recruitmentAddress
                this.recruitmentAreaCode = recruitmentAreaCode
        }

        //工种要求
        fun setRequirement(type: Int?, sex: Int?, firstAge: Int?, secondAge: Int?, skill: String?,
                           problems: List<Pair<String, Boolean>>?) {
                // A null type becomes 0, not the -1 default. After a call with null type, isEmpty
                // no longer sees an unset work type.
                workType = type ?: 0
                this.sex = sex ?: 0
                // Null ages fall back to -1, which matches the defaults, while a null sex becomes
                // 0.
                this.firstAge = firstAge ?: -1
                this.secondAge = secondAge ?: -1
                this.skill = skill
                // A null list is swapped for a new empty list, so problems never becomes null.
                this.problems = problems ?: ArrayList()
        }

        //任务内容
        fun setContent(uploads: List<ImageUploadEntity>?, videos: String?, images: String?, content: String?,
                       voiceUrl: String?, voiceTime: Long) {
                // Unlike problems, uploads are stored as given, so this field can become null.
                this.imageUploadEntitys = uploads
                this.videos = videos
                this.images = images
                this.content = content
                this.voiceUrl = voiceUrl
                this.voiceTime = voiceTime
        }

        //金额
        fun setMoney(isCustom: Boolean, type: Int, price: BigDecimal, hour: BigDecimal, total: BigDecimal) {
                // Arguments are in the order price, hour, total, but fields are written in the
                // order price, total, hour; positional callers must pass hour before total.
                this.moneyCustom = isCustom
                this.moneyType = type
                this.peopleMoney = price
                this.totalMoney = total
                this.hourMoney = hour
        }

        // True only when no work type is set and content is null or empty. For example, -1 with ""
        // gives true, and 0 with null gives false.
        fun isEmpty(): Boolean {
                if (workType == -1 && (content?.isEmpty() ?: true)) {
                        return true
                }
                return false
        }
}
