/*
 * A single animator listener whose kind picks which object to update when an animation starts or
 * ends, with target cast to the type that kind expects. End handlers reset a panel, settle a sheet
 * behavior and re-lay out its view, chain a dropdown's next animator or complete a transition.
 * Only kind 4 reacts on start, and any kind without a case falls back to the adapter's empty
 * default.
 */
package app.ui.listeners2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.dropdown.DropdownState
import app.transition.TransitionRunner
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior

class AnimatorCallbacks(val target: Any, val kind: Int) : AnimatorListenerAdapter() {
  public override fun onAnimationEnd(animator: Animator) {
    when (kind) {
      0 -> {
        val panel = target as AnimatedPanel
        // The translation is reset before row visibility is applied with the same 0 value.
        panel.contentView.translationY = 0.0F
        panel.applyRowVisibility(0.0F)
      }
      1 -> {
        val behavior = target as SideSheetBehavior<*>
        behavior.x(5)
        val viewRef = behavior.p
        // Both the reference and its referent are checked, because the referenced view may already
        // be gone.
        if (viewRef != null && viewRef.get() != null) {
          (behavior.p.get() as View).requestLayout()
        }
      }
      2 -> {
        val dropdown = target as DropdownState
        dropdown.refresh()
        // The dropdown is refreshed before its next animator starts.
        dropdown.nextAnimator.start()
      }
      3 -> {
        (target as TransitionRunner).complete()
        // The listener detaches itself so that a reused animator does not call complete again.
        animator.removeListener(this)
      }
      5 -> (target as HideBottomViewOnScrollBehavior<*>).h = null
      6 -> {
        val behavior = target as BottomSheetBehavior<*>
        behavior.J(5)
        val viewRef = behavior.U
        if (viewRef != null && viewRef.get() != null) {
          (behavior.U.get() as View).requestLayout()
        }
      }
      else -> super.onAnimationEnd(animator)
    }
  }

  public override fun onAnimationStart(animator: Animator) {
    when (kind) {
      4 -> {
        val menu = target as FloatingActionMenu
        menu.menuIconView.setImageResource(if (menu.j) 2131231045 else 2131231024)
      }
      else -> super.onAnimationStart(animator)
    }
  }
}
