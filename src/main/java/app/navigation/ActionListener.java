package app.navigation;

/**
 * Receives the two actions a screen offers, primary and secondary.
 */
public interface ActionListener {

	void onPrimary();

	/** A screen without a secondary action ignores it. */
	default void onSecondary() {
	}
}
