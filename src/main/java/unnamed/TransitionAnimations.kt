/*
 * Picks an animation spec for moving a Transition to a new slide position from the interactions
 * that ended and began, or jumps there without animating.
 */
package unnamed

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction

object TransitionAnimations {
    val linearSpec = tween<SlideValue>(durationMillis = 120, easing = LinearEasing)
    val slowSpec = tween<SlideValue>(
        durationMillis = 150,
        easing = CubicBezierEasing(0.4f, 0f, 0.6f, 1f),
    )
    val fastSpec = tween<SlideValue>(
        durationMillis = 120,
        easing = CubicBezierEasing(0.4f, 0f, 0.6f, 1f),
    )

    /**
     * The previous interaction wins whenever present: press, focus, drag start or hover enter give
     * the 120 ms linear spec, and any other non-null type gives no spec without consulting the
     * current one. Only with no previous interaction does a current press, focus or hover give the
     * 150 ms eased spec and a drag start the 120 ms eased one.
     */
    suspend fun Transition.animateSlide(
        targetValue: Float,
        currentInteraction: Interaction?,
        previousInteraction: Interaction?,
    ) {
        val animationSpec = when {
            previousInteraction != null -> when (previousInteraction) {
                is PressInteraction.Press,
                is FocusInteraction.Focus,
                is DragInteraction.Start,
                is HoverInteraction.Enter,
                -> linearSpec
                else -> null
            }

            currentInteraction != null -> when (currentInteraction) {
                is PressInteraction.Press,
                is FocusInteraction.Focus,
                -> slowSpec
                is DragInteraction.Start -> fastSpec
                is HoverInteraction.Enter -> slowSpec
                else -> null
            }

            else -> null
        }

        val spec = animationSpec
        val target = SlideValue(targetValue)
        if (spec != null) {
            animateTo(target, animationSpec = spec)
        } else {
            // A null spec, including when both interactions are null, snaps straight to the
            // target.
            snapTo(target)
        }
    }
}
