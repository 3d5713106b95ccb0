package app.options;

import com.ixritro.facelivenessiproov.input.FaceLiveness;

/**
 * The when-mapping of the face-liveness filter: index 1 for the natural filter, 0 for the others.
 */
public final class FilterMap {
    public static final int[] indices = new int[FaceLiveness.Filter.values().length];

    static {
        indices[FaceLiveness.Filter.NATURAL.ordinal()] = 1;
    }

    private FilterMap() {
    }
}
