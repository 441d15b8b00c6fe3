/*
 * Holds the supplied wake lock while the proximity sensor reads 0 and releases it on any nonzero
 * reading; other sensor types and accuracy changes are ignored.
 */
package com.zaldero.app.chat.manager

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.PowerManager

/**
 * Description：距离传感器
 */
class ProximitySensorListener(private val wakeLock: PowerManager.WakeLock) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_PROXIMITY) {
            val v = event.values[0]
            if (v == 0f) {
                if (!wakeLock.isHeld) {
                    wakeLock.acquire()
                }
            } else if (wakeLock.isHeld) {
                // Without reference counting, one release drops the lock however many acquires it
                // saw.
                wakeLock.setReferenceCounted(false)
                wakeLock.release()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

}
