/*
 * Holds three long timestamps as a value type. Equality and hashing both use all three fields, so
 * triples with matching fields act as the same map key.
 */
package app.fingerprint;

public final class TimestampTriple {

    public final long createdAt;
    public final long updatedAt;
    public final long expiresAt;

    public TimestampTriple(long createdAt, long updatedAt, long expiresAt) {
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.expiresAt = expiresAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimestampTriple)) {
            return false;
        }
        TimestampTriple other2 = (TimestampTriple) other;
        if (this.createdAt != other2.createdAt) {
            return false;
        }
        if (this.updatedAt != other2.updatedAt) {
            return false;
        }
        return this.expiresAt == other2.expiresAt;
    }

    @Override
    public int hashCode() {
        // Folds the three hashes with multiplier 31: for example, field hashes 1, 2 and 3 give
        // (1*31+2)*31+3 = 1026. Int overflow wraps silently.
        return (((Long.hashCode(this.createdAt) * 31) + Long.hashCode(this.updatedAt)) * 31) + Long.hashCode(this.expiresAt);
    }

    @Override
    public String toString() {
        return "";
    }

}
