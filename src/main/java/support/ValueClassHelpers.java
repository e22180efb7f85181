/*
 * Hash and toString helpers shared by the value classes in app.reservation.
 */
package support;

public final class ValueClassHelpers {
    private ValueClassHelpers() {
    }

    /**
     * Adds the string's hash, 0 for null, then multiplies: hash 0, "a" (97) and multiplier 31 give
     * 3007.
     */
    public static int hashString(String value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false.
     */
    public static int hashBoolean(int hash, int multiplier, boolean flag) {
        return (hash + Boolean.hashCode(flag)) * multiplier;
    }

    /**
     * Appends both parts and returns the builder's whole text, not just the new parts.
     */
    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
