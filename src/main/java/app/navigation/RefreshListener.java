/*
 * Single no-argument callback, onRefresh, for implementers to supply.
 */
package app.navigation;

public interface RefreshListener {

	void onRefresh();
}
