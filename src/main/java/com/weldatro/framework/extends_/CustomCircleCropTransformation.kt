package com.weldatro.framework.extends_

import coil.transform.CircleCropTransformation
import coil.transform.Transformation

/**
 * Crops the centre square of the picture into a circle (Coil's circle crop), cached under its own
 * key.
 */
class CustomCircleCropTransformation : Transformation by CircleCropTransformation() {

    override fun key(): String = CustomCircleCropTransformation::class.java.name
}
