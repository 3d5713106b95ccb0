package app.navigation;

/**
 * Receives the two actions a screen offers, primary and secondary.
 */
public interface ActionListener {

	void onPrimary();

	void onSecondary();
}
