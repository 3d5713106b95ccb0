/*
 * Resolves data binding classes for this module's three layouts. A layout resource id is first
 * turned into a local index through layoutIds. getDataBinder then checks that the inflated view
 * carries the tag "layout/<name>_0" for that layout and builds the matching binding. getLayoutId
 * does the reverse lookup from such a tag. Layout ids missing from the table give null here, and
 * collectDependencies adds the base adapters mapper to be consulted as well.
 */
package com.dorlemex.documentdetector;

import app.camerapreview.CameraOverlayBinding;
import app.camerapreview.CameraPreviewBinding;
import br.com.renvavex.plataformamobc.R;
import binding.PopUpMessageBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps R.layout ids to the local indices 1 to 3 used by the switch in getDataBinder.
     * SparseIntArray.get returns 0 for an absent key, so 0 is never used as an index.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.activity_document_detector, 1);
        layoutIds.put(R.layout.activity_preview_document_detector, 2);
        layoutIds.put(R.layout.pop_up_message, 3);
    }
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.pop_up_message gives 3, while an id from another module gives 0
        // and skips straight to the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // A view can only be matched to a layout through its tag, so a missing tag throws
            // rather than returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The "_0" tag is the only one accepted for each layout; any other tag throws
                    // IllegalArgumentException below.
                    if ("layout/activity_document_detector_0".equals(tag)) {
                        return new CameraPreviewBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_document_detector is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/activity_preview_document_detector_0".equals(tag)) {
                        // Binding set up in place: map the layout's views, then bind the root
                        Object[] bindings = new Object[14];
                        CameraOverlayBinding.mapViews(view, bindings);
                        MaterialButton firstButton = (MaterialButton) bindings[12];
                        MaterialButton secondButton = (MaterialButton) bindings[13];
                        Guideline guideline1 = (Guideline) bindings[8];
                        Guideline guideline2 = (Guideline) bindings[3];
                        Guideline guideline3 = (Guideline) bindings[4];
                        Guideline guideline4 = (Guideline) bindings[1];
                        Guideline guideline5 = (Guideline) bindings[2];
                        Guideline guideline6 = (Guideline) bindings[7];
                        Guideline guideline7 = (Guideline) bindings[5];
                        Guideline guideline8 = (Guideline) bindings[6];
                        ImageView imageView = (ImageView) bindings[9];
                        TextView firstText = (TextView) bindings[11];
                        TextView secondText = (TextView) bindings[10];
                        CameraOverlayBinding binding = new CameraOverlayBinding(0, view);
                        // -1 sets every bit, so all flags start out dirty while the binding is
                        // being attached to its views.
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        view.setTag(2131362193, binding);
                        // dirtyFlags is written while holding the binding's monitor, so the
                        // requestRebind call that follows sees the value set here.
                        synchronized (binding) {
                            binding.dirtyFlags = 2L;
                        }
                        binding.requestRebind();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for activity_preview_document_detector is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/pop_up_message_0".equals(tag)) {
                        return new PopUpMessageBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for pop_up_message is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before the table is read, so views[0] below always exists.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // The switch has no cases, so a known layout id still requires views[0] to have a tag and
        // then yields null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /** The layout id of a binding's root tag ("layout/<name>_0"), 0 for a tag of another module. */
    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0 without touching the map.
        if (tag == null) {
            return 0;
        }
        Integer id = LAYOUT_IDS_BY_TAG.get(tag);
        return id == null ? 0 : id;
    }

    /** The name of a binding variable's id; the module's bindings take the one view model. */
    @Override
    public String convertBrIdToString(int id) {
        // Id 0 is named "_all"; every other id gives null.
        return id == 0 ? "_all" : null;
    }

    /**
     * Filled by the static block below with the same tag strings that getDataBinder compares
     * against, so the two tables must change together.
     */
    private static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<>(3);

    static {
        LAYOUT_IDS_BY_TAG.put("layout/activity_document_detector_0", R.layout.activity_document_detector);
        LAYOUT_IDS_BY_TAG.put("layout/activity_preview_document_detector_0", R.layout.activity_preview_document_detector);
        LAYOUT_IDS_BY_TAG.put("layout/pop_up_message_0", R.layout.pop_up_message);
    }
}
