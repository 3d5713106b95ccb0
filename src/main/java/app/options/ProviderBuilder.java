package app.options;

import com.ixritro.facelivenessiproov.input.FaceLiveness;

/**
 * What the engine's options are built from: the face-liveness run as the app configured it.
 */
public final class ProviderBuilder {
    public final FaceLiveness liveness;

    public ProviderBuilder(FaceLiveness liveness) {
        this.liveness = liveness;
    }
}
