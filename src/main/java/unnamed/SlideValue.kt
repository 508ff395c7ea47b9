/*
 * Wraps a slide position in an inline Float class. It gives Compose's Animatable a converter that
 * maps the value to and from a one-dimensional vector, so Transition animates it directly.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter

/** A slide's position, animated as one Float. */
@JvmInline
value class SlideValue(val value: Float) {
    companion object {
        val VectorConverter = TwoWayConverter<SlideValue, AnimationVector1D>(
            { AnimationVector1D(it.value) },
            { SlideValue(it.value) },
        )
    }
}

typealias Transition = Animatable<SlideValue, AnimationVector1D>
