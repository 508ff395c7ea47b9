/*
 * Writes error-level log lines with an optional message prefix, or, when built with no arguments,
 * serves as a plain value pairing a tag and a prefix. The kind, fixed by the constructor used,
 * decides the behaviour: kind 0 validates its tag and keeps identity equality, while kind 1 starts
 * with null fields and has value-based equals, hashCode and toString.
 */
package unnamed;

import android.util.Log;

/** Error logger with a tag and optional prefix; kind 1 instances act as a tag/prefix pair. */
public final class TaggedLogger {
    public final int kind;
    public String tag;
    public String prefix;

    /**
     * A tag over 23 characters throws, for example a 24-character one; a null tag throws a
     * NullPointerException from length().
     */
    public TaggedLogger(String tag, String prefix) {
        this.kind = 0;
        if (!(tag.length() <= 23)) {
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", tag, 23));
        }
        this.tag = tag;
        // An empty prefix is stored as null, so withPrefix returns the message unchanged.
        this.prefix = prefix != null && prefix.length() > 0 ? prefix : null;
    }

    public TaggedLogger() {
        this.kind = 1;
    }

    public void log(String tag, String message, Exception e) {
        // The check uses this logger's tag, but the line is written under the tag passed in.
        if (Log.isLoggable(this.tag, Log.ERROR)) {
            Log.e(tag, withPrefix(message), e);
        }
    }

    /**
     * Example: prefix "[net] " and message "down" give "[net] down".
     */
    public String withPrefix(String message) {
        String str = this.prefix;
        if (str == null) {
            return message;
        }
        return str.concat(message);
    }

    /**
     * For kind 1, another kind-1 logger is first turned into a TagPrefixPair, so a logger and a
     * pair holding the same tag and prefix compare equal; nulls match only nulls. Kind 0 uses
     * identity.
     */
    @Override
    public boolean equals(Object obj) {
        switch (this.kind) {
            case 1: {
                boolean result = false;
                if (obj instanceof TaggedLogger && ((TaggedLogger) obj).kind == 1) {
                    obj = new TagPrefixPair(((TaggedLogger) obj).tag, ((TaggedLogger) obj).prefix);
                }
                if (obj instanceof TagPrefixPair) {
                    TagPrefixPair pair = (TagPrefixPair) obj;
                    Object first = pair.first;
                    String tag = this.tag;
                    if (first == tag || first != null && first.equals(tag)) {
                        Object second = pair.second;
                        String prefix = this.prefix;
                        if (second == prefix || second != null && second.equals(prefix)) {
                            result = true;
                        }
                    }
                }
                return result;
            }
            default:
                return super.equals(obj);
        }
    }

    /**
     * Kind 1 XORs the two hashes, counting null as 0: tag "a" with no prefix gives 97 ^ 0 = 97.
     */
    @Override
    public int hashCode() {
        switch (this.kind) {
            case 1:
                String str = this.tag;
                int iHashCode = 0;
                int iHashCode2 = str == null ? 0 : str.hashCode();
                String str2 = this.prefix;
                if (str2 != null) {
                    iHashCode = str2.hashCode();
                }
                return iHashCode2 ^ iHashCode;
            default:
                return super.hashCode();
        }
    }

    /**
     * Kind 1 prints "Pair{a null}" for tag "a" and no prefix.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "Pair{" + this.tag + ' ' + this.prefix + '}';
            default:
                return super.toString();
        }
    }
}
