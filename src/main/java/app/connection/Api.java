/*
 * Immutable holder that ties an API name to an ImageTintUtils info object and an ApiConfig config,
 * all set once in the constructor.
 */
package app.connection;

import app.maps.stub.ImageTintUtils;

public final class Api {

    public final String name;
    public final ImageTintUtils info;
    public final ApiConfig config;

    public Api(String name, ImageTintUtils rootSpec, ApiConfig rootCallbacks) {
        this.name = name;
        this.info = rootSpec;
        this.config = rootCallbacks;
    }
}
