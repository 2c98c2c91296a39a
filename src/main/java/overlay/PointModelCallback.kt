package overlay

import com.obnorio.autoclicker.model.PointModel

/**
 * Single-method interface, so a lambda can be passed. PathDrawView hands it the finished point or
 * curve model.
 */
fun interface PointModelCallback {
    fun accept(model: PointModel)
}
