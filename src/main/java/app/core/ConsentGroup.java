/*
 * Maps each consent group to the consent types it covers.
 */
package app.core;

public enum ConsentGroup {
    STORAGE(ConsentType.AD_STORAGE, ConsentType.ANALYTICS_STORAGE),
    DMA(ConsentType.AD_USER_DATA);

    public final ConsentType[] storageTypes;

    ConsentGroup(ConsentType... types) {
        this.storageTypes = types;
    }
}
