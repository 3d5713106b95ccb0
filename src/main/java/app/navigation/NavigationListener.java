/*
 * Pair of callbacks, onPrevious and onNext, both required of implementers.
 */
package app.navigation;

public interface NavigationListener {

	void onPrevious();

	void onNext();
}
