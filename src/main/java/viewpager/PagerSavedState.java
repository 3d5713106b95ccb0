/*
 * Saved-state record for a pager that carries two ints and a nested Parcelable on top of the base
 * view state.
 */
package viewpager;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import navigation.ParcelCreator;

public final class PagerSavedState extends View.BaseSavedState
{

    public int position;
    public int scrollOffset;
    public Parcelable adapterState;

    public static final Creator<PagerSavedState> CREATOR = new ParcelCreator(4);

    public PagerSavedState(Parcel parcel, ClassLoader classLoader)
    {
        super(parcel, classLoader);
        // Fields are read in the same order writeToParcel writes them: superclass state, position,
        // scrollOffset, then adapterState. Changing one order without the other misreads every
        // later field.
        position = parcel.readInt();
        scrollOffset = parcel.readInt();
        adapterState = parcel.readParcelable(classLoader);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(position);
        parcel.writeInt(scrollOffset);
        parcel.writeParcelable(adapterState, flags);
    }


    /**
     * These two constructors leave position and scrollOffset at 0 and adapterState at null until
     * the caller sets them.
     */
    public PagerSavedState(Parcel parcel)
    {
        super(parcel);
    }

    public PagerSavedState(Parcelable parcelable)
    {
        super(parcelable);
    }

}
