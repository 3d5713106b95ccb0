/*
 * Groups child transitions and runs them either all at once or one after another, passing most
 * settings and lifecycle calls on to each child. addTransition makes the set the child's parent
 * and copies whichever of start delay, interpolator, prepared state, path motion and propagation
 * the set already has, using flag bits 1, 2, 4 and 8 to remember which were set. start attaches
 * one shared ChildTransitionListener in mode 1 that counts down pendingChildCount and reports the
 * set's own end once every child has ended. In sequential order start also chains each child to
 * start the next. clone builds a new child list, so a copy shares no child objects with this set.
 */
package app.transition;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.ComponentRegistrarAdapter;
import app.util2.ConstantHelpers;
import app.maps.stub.ImageTintUtils;
import app.presenter2.TicketPresenter;

public class TransitionSet extends Transition {
   /**
    * False only after setOrdering(1); then children run in list order.
    */
   public boolean playTogether = true;
   /**
    * Set by the shared child listener on the first child start, so the set reports its own start
    * once; cleared when the last child ends.
    */
   public boolean started = false;
   public ArrayList transitions = new ArrayList();
   /**
    * Bit 1 interpolator, 2 prepareChildren, 4 path motion, 8 propagation; addTransition reads them
    * to bring a child added later in line with the set.
    */
   public int flags = 0;
   /**
    * Children of the current start not yet ended; the mode-1 listener decrements it and ends the
    * set at zero.
    */
   public int pendingChildCount;

   @Override
   public final Transition addListener(TransitionListener listener) {
      super.addListener(listener);
      return this;
   }

   @Override
   public final void addTarget(View view) {
      for(int index = 0; index < this.transitions.size(); ++index) {
         ((Transition)this.transitions.get(index)).addTarget(view);
      }

      // Each child gets the view before the set records it; removeTarget undoes both the same way.
      this.targets.add(view);
   }

   @Override
   public final void cancel() {
      super.cancel();
      int count = this.transitions.size();

      for(int index = 0; index < count; ++index) {
         ((Transition)this.transitions.get(index)).cancel();
      }

   }

   @Override
   public final void captureStartValues(TransitionValues values) {
      // A child captures only if both the set and that child accept the view, and each child that
      // captures is added to values.targetedTransitions.
      if (this.isValidTarget(values.view)) {
         Iterator iterator = this.transitions.iterator();

         while(iterator.hasNext()) {
            Transition child = (Transition)iterator.next();
            if (child.isValidTarget(values.view)) {
               child.captureStartValues(values);
               values.targetedTransitions.add(child);
            }
         }
      }

   }

   @Override
   public final void captureValues(TransitionValues values) {
      // Unlike the start and end captures, this passes to every child with no target check.
      int count = this.transitions.size();

      for(int index = 0; index < count; ++index) {
         ((Transition)this.transitions.get(index)).captureValues(values);
      }

   }

   @Override
   public final void captureEndValues(TransitionValues values) {
      if (this.isValidTarget(values.view)) {
         Iterator iterator = this.transitions.iterator();

         while(iterator.hasNext()) {
            Transition child = (Transition)iterator.next();
            if (child.isValidTarget(values.view)) {
               child.captureEndValues(values);
               values.targetedTransitions.add(child);
            }
         }
      }

   }

   public final void addTransition(Transition transition) {
      this.transitions.add(transition);
      transition.parent = this;
      long startDelay = this.startDelay;
      // A negative delay is not passed on, so children keep their own.
      if (startDelay >= 0L) {
         transition.setStartDelay(startDelay);
      }

      if ((this.flags & 1) != 0) {
         transition.setInterpolator(this.interpolator);
      }

      if ((this.flags & 2) != 0) {
         transition.prepareChildren();
      }

      if ((this.flags & 4) != 0) {
         transition.setPathMotion(this.pathMotion);
      }

      if ((this.flags & 8) != 0) {
         transition.setPropagation(this.propagation);
      }

   }

   @Override
   public final Transition clone() {
      // A new list holds a clone of each child, re-parented to the copy.
      TransitionSet copy = (TransitionSet)super.clone();
      copy.transitions = new ArrayList();
      int count = this.transitions.size();

      for(int index = 0; index < count; ++index) {
         Transition child = ((Transition)this.transitions.get(index)).clone();
         copy.transitions.add(child);
         child.parent = copy;
      }

      return copy;
   }

   @Override
   public final void createAnimators(ViewGroup sceneRoot, TicketPresenter startValues, TicketPresenter endValues, ArrayList startValuesList, ArrayList endValuesList) {
      long duration = this.duration;
      int count = this.transitions.size();

      for(int index = 0; index < count; ++index) {
         Transition child = (Transition)this.transitions.get(index);
         // Only a positive set duration is applied: to every child when playing together, only to
         // the first when sequential. A child with its own positive duration gets the sum, so a
         // child of 200 under a set of 300 becomes 500, while a child of 0 becomes 300.
         if (duration > 0L && (this.playTogether || index == 0)) {
            long childDuration = child.duration;
            if (childDuration > 0L) {
               child.setDuration(childDuration + duration);
            } else {
               child.setDuration(duration);
            }
         }

         child.createAnimators(sceneRoot, startValues, endValues, startValuesList, endValuesList);
      }

   }

   @Override
   public final void pause(View view) {
      super.pause(view);
      int count = this.transitions.size();

      for(int index = 0; index < count; ++index) {
         ((Transition)this.transitions.get(index)).pause(view);
      }

   }

   @Override
   public final void removeListener(TransitionListener listener) {
      super.removeListener(listener);
   }

   @Override
   public final void removeTarget(View view) {
      for(int index = 0; index < this.transitions.size(); ++index) {
         ((Transition)this.transitions.get(index)).removeTarget(view);
      }

      this.targets.remove(view);
   }

   @Override
   public final void start() {
      // With no children the set reports start and end at once, so its listeners still see a full
      // cycle.
      if (this.transitions.isEmpty()) {
         this.notifyStart();
         this.notifyEnd();
      } else {
         // One listener is shared by all children and added before any of them starts, so every
         // start and end is counted.
         ChildTransitionListener listener = new ChildTransitionListener();
         listener.owner = this;
         Iterator iterator = this.transitions.iterator();

         while(iterator.hasNext()) {
            ((Transition)iterator.next()).addListener(listener);
         }

         // With three children, the set ends only after the third child end brings this to zero.
         this.pendingChildCount = this.transitions.size();
         if (!this.playTogether) {
            // Sequential ordering: each child starts the next one when it ends.
            for(int index = 1; index < this.transitions.size(); ++index) {
               Transition previous = (Transition)this.transitions.get(index - 1);
               previous.addListener(new ChildTransitionListener((Transition)this.transitions.get(index)));
            }

            // Only index 0 starts here; with children A, B, C, A's end starts B and B's end starts
            // C, while the shared listener counts all three.
            Transition first = (Transition)this.transitions.get(0);
            if (first != null) {
               first.start();
            }
         } else {
            iterator = this.transitions.iterator();

            while(iterator.hasNext()) {
               ((Transition)iterator.next()).start();
            }
         }
      }

   }

   @Override
   public final void setDuration(long duration) {
      // Only the set keeps the duration; children get it in createAnimators.
      this.duration = duration;
   }

   @Override
   public final void setStartDelay(long startDelay) {
      this.applyStartDelay(startDelay);
   }

   @Override
   public final void setPropagation(ImageTintUtils propagation) {
      this.propagation = propagation;
      // Flag 8 lets addTransition give the same propagation to children added later.
      this.flags |= 8;
      int count = this.transitions.size();

      for(int index = 0; index < count; ++index) {
         ((Transition)this.transitions.get(index)).setPropagation(propagation);
      }

   }

   @Override
   public final void setInterpolator(TimeInterpolator interpolator) {
      this.applyInterpolator(interpolator);
   }

   @Override
   public final void setPathMotion(ComponentRegistrarAdapter pathMotion) {
      super.setPathMotion(pathMotion);
      // Flag 4 makes addTransition pass this path motion to later children.
      this.flags |= 4;
      if (this.transitions != null) {
         for(int index = 0; index < this.transitions.size(); ++index) {
            ((Transition)this.transitions.get(index)).setPathMotion(pathMotion);
         }
      }

   }

   @Override
   public final void forceToEnd(ViewGroup sceneRoot) {
      super.forceToEnd(sceneRoot);
      int count = this.transitions.size();

      for(int index = 0; index < count; ++index) {
         ((Transition)this.transitions.get(index)).forceToEnd(sceneRoot);
      }

   }

   @Override
   public final void prepareChildren() {
      // Flag 2 makes addTransition call prepareChildren on children added later too.
      this.flags |= 2;
      int count = this.transitions.size();

      for(int index = 0; index < count; ++index) {
         ((Transition)this.transitions.get(index)).prepareChildren();
      }

   }

   @Override
   public final String toStringIndented(String indent) {
      String result = super.toStringIndented(indent);

      for(int index = 0; index < this.transitions.size(); ++index) {
         // Each child goes on its own line with two more spaces of indent, so nested sets print as
         // a tree.
         result = result + "\n" + ((Transition)this.transitions.get(index)).toStringIndented(indent + "  ");
      }

      return result;
   }

   public final void applyStartDelay(long startDelay) {
      // The delay is stored even when negative, but only a value of zero or more reaches the
      // children.
      this.startDelay = startDelay;
      if (startDelay >= 0L) {
         ArrayList list = this.transitions;
         if (list != null) {
            int count = list.size();

            for(int index = 0; index < count; ++index) {
               ((Transition)this.transitions.get(index)).setStartDelay(startDelay);
            }
         }
      }

   }

   public final void applyInterpolator(TimeInterpolator interpolator) {
      // Unlike start delay, the interpolator is passed to children whatever its value, and flag 1
      // is set.
      this.flags |= 1;
      ArrayList list = this.transitions;
      if (list != null) {
         int count = list.size();

         for(int index = 0; index < count; ++index) {
            ((Transition)this.transitions.get(index)).setInterpolator(interpolator);
         }
      }

      this.interpolator = interpolator;
   }

   /**
    * 0 plays together, 1 plays in sequence, any other value throws an AndroidRuntimeException that
    * names it.
    */
   public final void setOrdering(int ordering) {
      if (ordering != 0) {
         if (ordering != 1) {
            throw new AndroidRuntimeException(ConstantHelpers.appendInt(ordering, "Invalid parameter for TransitionSet ordering: "));
         }

         this.playTogether = false;
      } else {
         this.playTogether = true;
      }

   }
}
