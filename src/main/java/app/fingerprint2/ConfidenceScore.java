/*
 * Immutable value holder for one double score, compared and hashed by value.
 */
package app.fingerprint2;

public final class ConfidenceScore
{
    public final double score;

    public ConfidenceScore(double score)
    {
        this.score = score;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other) return true;
        if (!(other instanceof ConfidenceScore)) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the boxed Double hashCode below, so equal scores always hash alike.
        return Double.compare(score, ((ConfidenceScore) other).score) == 0;
    }

    @Override
    public final int hashCode()
    {
        return Double.valueOf(score).hashCode();
    }

    public final String toString()
    {
        return "ConfidenceScore(score=" + score + ")";
    }
}
