/*
 * Keeps a ViewPager2's page-scroll accessibility actions in step with its adapter, orientation and
 * layout direction. attachRecyclerView removes the inner RecyclerView from accessibility and makes
 * the pager important when its setting is AUTO. updatePageActions then re-adds a forward and a
 * backward action as the bounds allow. Both action objects are built once in the constructor and
 * reused on every update.
 */
package viewpager;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.di.executors.DialogHelper;
import app.kml.KmlRenderer;
import app.runnables.ActionHandler;

public final class PagerAccessibility extends DialogHelper
{
    public final ActionHandler forwardAction;
    public final KmlRenderer backwardAction;

    public final ViewPager2 viewPager;

    /**
     * This is null until attachRecyclerView first runs, and each later call replaces it with a new
     * ProviderCallback.
     */
    public ProviderCallback pageListener;

    public PagerAccessibility(ViewPager2 viewPager)
    {
        this.viewPager = viewPager;

        forwardAction = new ActionHandler(this, 23);
        backwardAction = new KmlRenderer(this, 19);
    }

    public final void attachRecyclerView(RecyclerView recyclerView)
    {
        recyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        pageListener = new ProviderCallback(this, 1);

        // Only the AUTO default is promoted to YES; an explicit NO or NO_HIDE_DESCENDANTS on the
        // pager is left as it is.
        if (viewPager.getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
        {
            viewPager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    public final void updatePageActions()
    {
        // This starts as the backward id for left-to-right layouts, and the RTL branch swaps it to
        // PageRight.
        int actionId = android.R.id.accessibilityActionPageLeft;

        ViewCompat.c0(viewPager, android.R.id.accessibilityActionPageLeft);
        ViewCompat.c0(viewPager, android.R.id.accessibilityActionPageRight);
        ViewCompat.c0(viewPager, android.R.id.accessibilityActionPageUp);
        ViewCompat.c0(viewPager, android.R.id.accessibilityActionPageDown);

        // With no adapter, or an adapter with no items, the method ends after the four c0 calls
        // and adds neither action.
        if (viewPager.getAdapter() == null)
        {
            return;
        }

        int itemCount = viewPager.getAdapter().getItemCount();
        if (itemCount == 0)
        {
            return;
        }

        if (viewPager.r)
        {
            if (viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL)
            {
                // In right-to-left layouts the forward page lies to the left
                boolean rtl = (ViewCompat.w(viewPager.g.b) == 1);
                int forwardActionId = rtl ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
                if (rtl)
                {
                    actionId = android.R.id.accessibilityActionPageRight;
                }

                // Bounds example: with itemCount 3, a d of 0 adds only the forward action, 2 adds
                // only the backward one, and 1 adds both; a single item adds neither.
                if (viewPager.d < itemCount - 1)
                {
                    ViewCompat.replaceAccessibilityAction(viewPager, new AccessibilityNodeInfoCompat.AccessibilityActionCompat(forwardActionId, null), null, forwardAction);
                }
                if (viewPager.d > 0)
                {
                    ViewCompat.replaceAccessibilityAction(viewPager, new AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId, null), null, backwardAction);
                }
            }
            else
            {
                // Vertical pagers ignore layout direction, so PageDown is always forward and
                // PageUp is always backward.
                if (viewPager.d < itemCount - 1)
                {
                    ViewCompat.replaceAccessibilityAction(viewPager, new AccessibilityNodeInfoCompat.AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null), null, forwardAction);
                }
                if (viewPager.d > 0)
                {
                    ViewCompat.replaceAccessibilityAction(viewPager, new AccessibilityNodeInfoCompat.AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null), null, backwardAction);
                }
            }
        }
    }
}
