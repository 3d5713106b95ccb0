/*
 * Describes a source through its name, a store, headers and string parameters.
 */
package app.fingerprint;

import java.util.Map;

public interface SourceInfo {

    String getSourceName();

    icons.MarkerIconFactory getStore();

    Map getHeaders();

    Map<String, String> getParameters();

}
