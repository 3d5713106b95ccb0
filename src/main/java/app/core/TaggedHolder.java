package app.core;

/**
 * A slot with a tag: value holds whatever its owner keeps there (the activity that started the
 * face-liveness flow, a display's size provider, a typeface target), null until it is set.
 */
public final class TaggedHolder {
    public final int tag;
    public volatile Object value;

    public TaggedHolder(int tag) {
        this.tag = tag;
    }

    public TaggedHolder(Object value) {
        this.tag = 0;
        this.value = value;
    }
}
