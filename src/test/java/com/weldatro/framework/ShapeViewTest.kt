/*
 * Robolectric tests for the shape views. XML attributes become a GradientDrawable background, and
 * setters take effect only when setShape runs. setHideRadiusSide zeroes the corners on one side.
 * Corner arrays follow GradientDrawable's cornerRadii order as x,y pairs: top-left, top-right,
 * bottom-right, bottom-left.
 */
package com.weldatro.framework

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.helper.ShapeHelper
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShapeViewTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun xmlAttributesMakeTheBackgroundShape() {
        // The attribute set stands in for XML attributes; px units keep the numbers free of
        // density scaling.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.normalColor, "#FFFFCF00")
            .addAttribute(R.attr.normalStrokeColor, "#FF1890FF")
            .addAttribute(R.attr.normalStrokeWidth, "2px")
            .addAttribute(R.attr.normalRadius, "10px")
            .addAttribute(R.attr.borderWidth, "3px")
            .build()
        val view = ShapeTextView(context, attrs)

        val background = view.background as GradientDrawable
        assertEquals(Color.parseColor("#FFFFCF00"), background.color!!.defaultColor)
        assertEquals(10f, background.cornerRadius, 0f)
        // borderWidth comes from its own attribute (3), separate from the 2px stroke width.
        assertEquals(3, view.borderWidth)
    }

    @Test
    fun settersApplyOnSetShapeAndKeepPadding() {
        val button = ShapeButton(context)
        button.setPadding(7, 8, 9, 10)
        // Padding is set first to check that setShape keeps it.
        button.setNormalColor(Color.RED)
        // nothing changes until setShape
        assertTrue(button.background !is GradientDrawable)

        button.setNormalLeftTopRadius(4)
        button.setNormalRightBottomRadius(6)
        button.setShape()

        val background = button.background as GradientDrawable
        assertEquals(Color.RED, background.color!!.defaultColor)
        // Top-left 4, top-right 0, bottom-right 6, bottom-left 0, each as an x,y pair.
        assertArrayEquals(floatArrayOf(4f, 4f, 0f, 0f, 6f, 6f, 0f, 0f), background.cornerRadii, 0f)
        assertEquals(listOf(7, 8, 9, 10), listOf(button.paddingLeft, button.paddingTop, button.paddingRight, button.paddingBottom))
    }

    @Test
    fun hideRadiusSideSquaresOneSide() {
        val layout = ShapeLinearLayout(context)
        // A radius of 12 fills all eight entries before any side is hidden.
        layout.radius = 12
        layout.setHideRadiusSide(ShapeHelper.HIDE_RADIUS_SIDE_TOP)
        // TOP zeroes top-left and top-right and leaves the bottom corners at 12.
        assertArrayEquals(floatArrayOf(0f, 0f, 0f, 0f, 12f, 12f, 12f, 12f), layout.shapeHelper.radii, 0f)
        layout.setHideRadiusSide(ShapeHelper.HIDE_RADIUS_SIDE_LEFT)
        // After LEFT, the top right returns to 12 and only the left corners are 0, so each call
        // replaces the hidden side instead of adding to it.
        assertArrayEquals(floatArrayOf(0f, 0f, 12f, 12f, 12f, 12f, 0f, 0f), layout.shapeHelper.radii, 0f)
    }
}
