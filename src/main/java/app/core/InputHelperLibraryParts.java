package app.core;

import android.util.Size;

import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.E3_2;
import com.google.android.gms.internal.measurement.G3_2;
import com.google.android.gms.internal.measurement.n4_2;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.internal.measurement.q4_2;

import java.util.ArrayList;
import java.util.Collections;

import app.tasks2.Task;
import binding.TaskBuilder;
import inject.ViewCallback;
import events.Defaults;
import selectedCountry.Dimensions;
import selectedCountry.SizeListener;

/**
 * Library members moved out of InputHelper (R8 merged them into it): measurement flag suppliers,
 * a size/index listener and an empty-list future. No app code calls them.
 */
public class InputHelperLibraryParts implements ValueFactory2, ViewCallback, SizeListener {
    public final int kind;

    public InputHelperLibraryParts(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSizeChanged(Size size, Dimensions dimensions) {
    }

    @Override
    public void onIndexChanged(int index) {
    }

    @Override
    public Task emptyResult(ArrayList items, int start, int end) {
        return TaskBuilder.completed(Collections.emptyList());
    }

    @Override
    public Object get() {
        return Defaults.DEFAULT;
    }

    @Override
    public Object getValue() {
        switch (this.kind) {
            case 0:
                {
                    ((q4_2) (n4_2) o4_2.b.get()).getClass();
                    Boolean value = (Boolean) q4_2.f.a();
                    value.getClass();
                    return value;
                }
            default:
                {
                    ((G3_2) (D3_2) E3_2.b.get()).getClass();
                    Boolean value = (Boolean) G3_2.b.a();
                    value.getClass();
                    return value;
                }
        }
    }
}
