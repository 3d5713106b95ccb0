/*
 * Starts a delayed transition on a view group and keeps, per thread, a map of running transitions
 * by scene root. beginDelayedTransition does nothing for a root already in pendingSceneRoots or
 * not yet laid out. Otherwise it records the root, clones the given or default transition, pauses
 * whatever is running on that root and applies the clone. It then hands the clone to a
 * PendingTransitionListener registered for attach-state changes and for the pre-draw pass.
 */
package app.transition;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import N.b_2;

import app.common.StringUtils;

public abstract class TransitionManager {
   public static final DefaultTransition sDefaultTransition = new DefaultTransition();
   public static final ThreadLocal runningTransitions = new ThreadLocal();
   public static final ArrayList pendingSceneRoots = new ArrayList();

   public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
      if (!pendingSceneRoots.contains(sceneRoot) && sceneRoot.isLaidOut()) {
         pendingSceneRoots.add(sceneRoot);
         Transition source;
         if (transition == null) {
            source = sDefaultTransition;
         } else {
            source = transition;
         }

         // The clone, not the caller's instance or the shared default, carries this run's state.
         Transition copy = source.clone();
         ArrayList running = (ArrayList)getRunningTransitions().getOrDefault(sceneRoot, null);
         // A root with no entry gives null and skips the pause loop.
         if (running != null && running.size() > 0) {
            Iterator iterator = running.iterator();

            while (iterator.hasNext()) {
               ((Transition)iterator.next()).pause(sceneRoot);
            }
         }

         copy.applyTransition(sceneRoot, true);
         StringUtils.addObject(sceneRoot.getTag(2131363129));
         sceneRoot.setTag(2131363129, (Object)null);
         PendingTransitionListener listener = new PendingTransitionListener();
         listener.transition = copy;
         listener.sceneRoot = sceneRoot;
         sceneRoot.addOnAttachStateChangeListener(listener);
         sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
      }

   }

   public static b_2 getRunningTransitions() {
      // The map is held weakly, so it may be collected; a cleared or never-set reference makes
      // this build and store a fresh empty map.
      WeakReference reference = (WeakReference)runningTransitions.get();
      b_2 map;
      if (reference != null) {
         map = (b_2)reference.get();
      } else {
         map = null;
      }

      b_2 result = map;
      if (map == null) {
         map = new b_2(0, 0);
         runningTransitions.set(new WeakReference(map));
         result = map;
      }

      return result;
   }
}
