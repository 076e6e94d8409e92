/*
 * Pairs a tag with a target as a map key and carries a volatile active flag, set true on
 * construction, that all threads see current.
 */
package app.keys;

public final class TagKey
{

    public final Object tag;

    public final Target target;

    public volatile boolean active;

    public TagKey(Object tag, Target target) {
        this.tag = tag;
        this.target = target;
        active = true;
    }

    @Override
    public boolean equals(Object obj) {
        // Tags match only when they are the very same object, while targets are compared with
        // equals.
        return (obj instanceof TagKey) && tag == ((TagKey) obj).tag && target.equals(((TagKey) obj).target);
    }

    @Override
    public int hashCode() {
        return tag.hashCode() + target.key.hashCode();
    }

}
