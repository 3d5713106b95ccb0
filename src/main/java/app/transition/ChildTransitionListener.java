package app.transition;

/**
 * Mode is fixed by the constructor. Mode 0 starts a following transition, and mode 1 counts down
 * the children of the TransitionSet held in owner.
 */
public final class ChildTransitionListener extends CertListKey {
   public Transition owner;
   public final int mode;

   // Starts the given transition once the one this listener is attached to ends.
   public ChildTransitionListener(Transition next) {
      this.mode = 0;
      this.owner = next;
   }

   // Tracks the children of a TransitionSet, owner is set by the caller.
   public ChildTransitionListener() {
      this.mode = 1;
   }

   @Override
   public final void onTransitionEnd(Transition transition) {
      switch(this.mode) {
      case 0:
         this.owner.start();
         transition.removeListener(this);
         break;
      default:
         TransitionSet set = (TransitionSet)this.owner;
         // When the last pending child ends, the set is marked not started and reports its own end
         // once.
         --set.pendingChildCount;
         if (set.pendingChildCount == 0) {
            set.started = false;
            set.notifyEnd();
         }

         transition.removeListener(this);
      }

   }

   @Override
   public void onTransitionStart(Transition transition) {
      switch(this.mode) {
      case 1:
         TransitionSet set = (TransitionSet)this.owner;
         // Only the first child to start makes the set report its start.
         if (!set.started) {
            set.notifyStart();
            set.started = true;
         }
      default:
      }
   }
}
