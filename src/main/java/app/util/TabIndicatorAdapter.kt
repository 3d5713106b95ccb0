/*
 * Collects several unrelated callbacks in one class whose variant picks the behaviour of get and
 * toString, while most listener methods do nothing. The ViewModel factory methods lead into the
 * two-argument Class form, and the single-argument form always throws. Tab indicator animation
 * runs through setInterpolatedBounds, which asks the companion's getTabBounds for the start and
 * end tab rectangles and moves only the drawable's left and right edges between them. get reads
 * one measurement flag per variant. Any variant outside 17 to 28 falls to the last branch.
 */
package app.util

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.c0_2
import com.google.android.material.animation.AnimationUtils
import app.core.CoreFactory
import app.core.ValueFactory2
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.M4_2
import com.google.android.gms.internal.measurement.O4_2
import com.google.android.gms.internal.measurement.Q3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.k4
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.gms.internal.measurement.r4_2
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.internal.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.TabView
import com.google.android.material.tabs.TabViewContent
import com.ncorti.slidetoact.SlideToActView
import contracts.StringCombiner
import events.EventCallback
import io.reactivex.functions.Consumer
import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras as ViewModelCreationContext

/**
 * Shared implementation of several callbacks; [variant] selects the behaviour of the methods that differ.
 */
class TabIndicatorAdapter(@JvmField val variant: Int) : StringCombiner, Consumer<Any?>, EventCallback, SuccessContinuation<Void?, Boolean>,
    ViewModelProvider.Factory, CoreFactory, ValueFactory2, SlideToActView.OnSlideToActAnimationEventListener {

    /**
     * Builds variant 6; the availability argument is not stored.
     */
    constructor(availability: LocationAvailability) : this(6)

    /**
     * A helper that sets the bounds of [drawable] to the position interpolated by [fraction] between the bounds of
     * [startTab] and [endTab].
     */
    fun setInterpolatedBounds(
        tabLayout: TabLayout,
        startTab: View?,
        endTab: View?,
        fraction: Float,
        drawable: Drawable,
    ) {
        // A null tab gives an all-zero rectangle, so animating from no tab starts the edges at x =
        // 0.
        val startBounds: RectF = getTabBounds(tabLayout, startTab)
        val endBounds: RectF = getTabBounds(tabLayout, endTab)
        // Only left and right are interpolated; top and bottom are kept from the drawable's
        // current bounds. Example: left 176 to 376 at fraction 0.5 gives 176 + round(0.5 × 200) =
        // 276.
        drawable.setBounds(
            AnimationUtils.lerp(startBounds.left.toInt(), endBounds.left.toInt(), fraction),
            drawable.getBounds().top,
            AnimationUtils.lerp(startBounds.right.toInt(), endBounds.right.toInt(), fraction),
            drawable.getBounds().bottom,
        )
    }

    override fun combine(first: String, second: String): String? {
        // Returns null for any pair of strings.
        return null
    }

    override fun accept(value: Any?) {
    }

    override fun onSlideStart(view: SlideToActView) {
    }

    override fun onSlideComplete(view: SlideToActView) {
    }

    // Variant 1 follows the identity check slider's animations, which need no action.
    override fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float) {
    }

    override fun onSlideCompleteAnimationEnded(view: SlideToActView) {
    }

    override fun onSlideResetAnimationStarted(view: SlideToActView) {
    }

    override fun onSlideResetAnimationEnded(view: SlideToActView) {
    }

    override fun onResult(value: Any?) {
    }

    override fun then(value: Void?): Task<Boolean> {
        // Ignores the incoming value and yields an already completed task holding true.
        return Tasks.forResult(true)
    }

    override fun toString(): String {
        return when (variant) {
            // Only variant 5 has a fixed name; every other variant uses the default Object
            // description.
            5 -> "EmptyConsumer"
            else -> super.toString()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every call through this overload fails, so callers must go through the overload that
        // takes creation extras.
        throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: ViewModelCreationContext): T {
        // Ignores modelClass and extras; the result is a new c0_2 cast unchecked to T.
        return c0_2() as T
    }

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: ViewModelCreationContext): T {
        // Converts to the Java class so both extras overloads give the same result.
        return create(modelClass.java, extras)
    }

    // Reads the measurement flag selected by the variant.
    override fun get(): Any? {
        return when (variant) {
            17 -> {
                // Each branch first casts the value from get() and discards it, so a value of
                // another type ends the call with ClassCastException before the flag is read.
                R3_2.b.get() as T3_2
                T3_2.b.a() as Boolean
            }
            // The Long flag is narrowed with toInt(), which keeps only the low 32 bits; variants
            // 21 and 22 do the same.
            18 -> {
                m3_2.b.get() as o3_2
                (o3_2.P.a() as Long).toInt()
            }
            19 -> {
                m3_2.b.get() as o3_2
                o3_2.G.a() as Long
            }
            20 -> {
                m3_2.b.get() as o3_2
                o3_2.z.a() as Long
            }
            21 -> {
                m3_2.b.get() as o3_2
                (o3_2.T.a() as Long).toInt()
            }
            22 -> {
                i4_2.b.get() as k4
                (k4.c.a() as Long).toInt()
            }
            23 -> {
                m3_2.b.get() as o3_2
                o3_2.d.a() as Long
            }
            24 -> {
                m3_2.b.get() as o3_2
                o3_2.A.a() as String?
            }
            25 -> {
                m3_2.b.get() as o3_2
                o3_2.X.a() as String?
            }
            26 -> {
                M4_2.b.get() as O4_2
                O4_2.a.a() as Boolean
            }
            27 -> {
                F3_2.b.get() as H3_2
                H3_2.b.a() as Boolean
            }
            28 -> {
                p4_2.b.get() as r4_2
                r4_2.a.a() as Boolean
            }
            else -> {
                // Reached by every variant other than 17 through 28, including the 6 built by the
                // secondary constructor.
                Q3_2.b.get() as S3_2
                S3_2.a.a() as Boolean
            }
        }
    }

    companion object {

        /**
         * Gets the corresponding tab's bounds. If it's a [TabView], the bounds of the tab content (at least 24dp
         * wide) are returned instead of the bounds of the tab view itself.
         */
        @JvmStatic
        fun getTabBounds(tabLayout: TabLayout, tabView: View?): RectF {
            if (tabView == null) {
                return RectF()
            }
            // Content bounds apply only when tabIndicatorFullWidth is false and the view is a TabView.
            // Otherwise the whole view's bounds are used.
            if (!tabLayout.isTabIndicatorFullWidth && tabView is TabView) {
                // Content bounds are centred on the tab. With left 100, right 300, top 0 and
                // bottom 48, a content width of 10 raised to 48 (24dp at density 2) and a height
                // of 20, the result is 176, 14, 224, 34.
                val contentView: TabView = tabView
                // This value from TabViewContent.width is the horizontal extent, and textSize
                // below is the vertical one.
                val iconSize: Int = TabViewContent.width(contentView)
                val textSize: Int = TabViewContent.height(contentView)
                var minimumSize: Int =
                    ViewUtils.dpToPx(contentView.getContext(), 24).toInt()
                val contentWidth: Int = if (iconSize < minimumSize) minimumSize else iconSize
                // minimumSize is reused here to hold the tab's horizontal centre, not a size.
                minimumSize = (contentView.getLeft() + contentView.getRight()) / 2
                val contentCenterY: Int = (contentView.getTop() + contentView.getBottom()) / 2
                // Halving uses integer division, so an odd width loses a pixel: width 25 spans
                // only 24.
                val contentLeft: Int = minimumSize - contentWidth / 2
                val contentTop: Int = contentCenterY - textSize / 2
                val contentRight: Int = minimumSize + contentWidth / 2
                val contentBottom: Int = contentCenterY + textSize / 2
                return RectF(
                    contentLeft.toFloat(),
                    contentTop.toFloat(),
                    contentRight.toFloat(),
                    contentBottom.toFloat(),
                )
            }
            // Full-width indicators and views that are not a TabView use the view's own layout
            // edges.
            return RectF(
                tabView.left.toFloat(),
                tabView.top.toFloat(),
                tabView.right.toFloat(),
                tabView.bottom.toFloat(),
            )
        }
    }
}
