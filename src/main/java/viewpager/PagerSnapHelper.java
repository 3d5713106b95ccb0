/*
 * Snap helper for a ViewPager2 that defers to the superclass's e, but returns null while the
 * pager's ScrollStateTracker has snapSuspended set.
 */
package viewpager;

import android.view.View;

import androidx.recyclerview.widget.V_2;
import androidx.recyclerview.widget.m0_2;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerSnapHelper extends V_2
{
    public final ViewPager2 pager;

    public PagerSnapHelper(ViewPager2 pager)
    {
        this.pager = pager;
    }

    @Override
    public final View e(m0_2 layoutManager)
    {
        // No snap target while snapping is suspended
        if (((ScrollStateTracker) pager.n.b).snapSuspended)
        {
            return null;
        }

        return super.e(layoutManager);
    }
}
