/*
 * Plays several unrelated roles chosen by the kind field: it builds calendar item styling from a
 * theme style resource, supplies hard-coded default settings snapshots, creates empty TreeMap and
 * Counter objects, and reads measurement flag values. Each constructor fixes kind, using 2 for the
 * style constructor and 8 for the scheduler one, and getValue branches on it. The same class
 * therefore answers differently depending on how an instance was created.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;

import com.google.android.gms.internal.measurement.B4_2;
import com.google.android.gms.internal.measurement.D4_2;
import com.google.android.gms.internal.measurement.E4_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.o3_2;

import java.lang.ref.ReferenceQueue;
import java.util.TreeMap;

import org.json.JSONObject;

import com.google.gson.internal.ObjectConstructor;
import helpers.ActivityUtils;
import app.measurement.AbsoluteCornerSize;
import app.measurement.ShapeAppearanceModel;
import app.ui.wrapper.FeatureFlags;
import app.ui.wrapper.SettingsParser;
import app.ui.wrapper.SettingsSnapshot;
import app.util.Memo;
import session.LogTags;
import support.WorkScheduler;
import com.dorlemex.documentdetector.controller.utils.BitmapUtils;
import errorDialog.ErrorHandler;
import inject.ViewCallback;
import styles.Styleable;
import reference.ReferenceEntry;
import reference.ReferenceHolder;
import reference.ReferenceKey;
import counter.Counter;

public final class CalendarItemStyle implements ValueFactory2, ObjectConstructor, SettingsParser, ViewCallback {
    public static CalendarItemStyle instance;
    /**
     * Selects the getValue branch: 0 reads a long flag, and any other value reads a Boolean flag.
     */
    public final int kind;

    public CalendarItemStyle(int kind) {
        this.kind = kind;
    }

    public static CalendarItemStyle fromStyleResource(Context context, int styleResId) {
        // A zero style id is rejected up front because obtainStyledAttributes cannot resolve it to
        // a style.
        BitmapUtils.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, Styleable.CALENDAR_ITEM_STYLE);
        // Attribute indexes for the insets are not in left-top-right-bottom order: index 0 is
        // left, 2 is top, 1 is right and 3 is bottom, and a missing attribute gives 0.
        int left = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        int top = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
        int right = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
        int bottom = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
        Rect rect = new Rect(left, top, right, bottom);
        ColorStateList backgroundColor = ActivityUtils.getColorStateList(context, obtainStyledAttributes, 4);
        ColorStateList textColor = ActivityUtils.getColorStateList(context, obtainStyledAttributes, 9);
        ColorStateList strokeColor = ActivityUtils.getColorStateList(context, obtainStyledAttributes, 7);
        int strokeWidth = obtainStyledAttributes.getDimensionPixelSize(8, 0);
        // Corner sizes the shape appearance does not define fall back to an absolute size of 0, so
        // corners are square unless the style says otherwise.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder(context, obtainStyledAttributes.getResourceId(5, 0), obtainStyledAttributes.getResourceId(6, 0), new AbsoluteCornerSize(0)).build();
        // The TypedArray is recycled only after every attribute is read, because reading it after
        // recycle is invalid.
        obtainStyledAttributes.recycle();
        return new CalendarItemStyle(backgroundColor, textColor, strokeColor, strokeWidth, shapeAppearanceModel, rect);
    }

    /**
     * The numbers here are the same fallbacks ValueFactory.createSurvey uses: 8 custom exception
     * events, report collection on and ANR and build-id collection off, a 10.0 per-minute upload
     * rate, a 1.2 backoff base and a 60 second backoff step.
     */
    public static SettingsSnapshot defaultSettings(Memo memo) {
        LogTags logTags = new LogTags(8);
        FeatureFlags featureFlags = new FeatureFlags(true, false, false);
        // Calling getClass throws NullPointerException for a null memo, even though memo is not
        // otherwise used.
        memo.getClass();
        // 3600000 ms is one hour, so the defaults expire one hour after the call.
        long expiresAt = System.currentTimeMillis() + 3600000;
        return new SettingsSnapshot(expiresAt, logTags, featureFlags, 10.0d, 1.2d, 60);
    }

    @Override
    public Object construct() {
        return new TreeMap<>();
    }

    @Override
    public SettingsSnapshot createSurvey(Memo memo, JSONObject jsonObject) {
        // The JSON is ignored, so every call yields fresh defaults with a new one-hour expiry.
        return defaultSettings(memo);
    }

    public ReferenceHolder newReference(ReferenceKey referenceKey, int hash, ReferenceQueue referenceQueue) {
        return new ReferenceEntry(referenceKey, hash, referenceQueue).holder;
    }

    @Override
    public Object get() {
        return new Counter(0);
    }

    @Override
    public Object getValue() {
        switch (this.kind) {
            case 0:
                {
                    ((o3_2) (l3_2) m3_2.b.get()).getClass();
                    // The long flag is narrowed with an int cast, so values outside the int range
                    // wrap.
                    return (int) ((Long) o3_2.S.a()).longValue();
                }
            default:
                {
                    ((D4_2) (E4_2) B4_2.b.get()).getClass();
                    Boolean value = (Boolean) D4_2.b.a();
                    // A null flag value fails here with NullPointerException instead of being
                    // returned.
                    value.getClass();
                    return value;
                }
        }
    }

    /**
     * The colors, stroke width and shape are accepted but not stored; kind 2 is set, and each
     * inset must be non-negative or construction fails.
     */
    public CalendarItemStyle(ColorStateList colorStateList, ColorStateList colorStateList2, ColorStateList colorStateList3, int strokeWidth, ShapeAppearanceModel shapeAppearanceModel, Rect rect) {
        this.kind = 2;
        BitmapUtils.checkNonNegative(rect.left);
        BitmapUtils.checkNonNegative(rect.top);
        BitmapUtils.checkNonNegative(rect.right);
        BitmapUtils.checkNonNegative(rect.bottom);
    }

    public CalendarItemStyle(WorkScheduler workScheduler) {
        this.kind = 8;
        // Resolves an ErrorHandler from the scheduler when constructed and discards the result.
        workScheduler.get(ErrorHandler.class);
    }
}
