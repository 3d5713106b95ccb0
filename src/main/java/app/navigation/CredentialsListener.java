/*
 * Single callback that receives a login and password pair.
 */
package app.navigation;

public interface CredentialsListener {

	void onCredentialsChanged(final String login, final String password);
}
