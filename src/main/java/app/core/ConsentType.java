package app.core;

/**
 * The kinds of consent a user grants or denies, grouped by ConsentGroup.
 */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA
}
