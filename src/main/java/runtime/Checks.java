/*
 * Parameter and equality checks shared by the value classes in app.reservation.
 */
package runtime;

public final class Checks {
    private Checks() {
    }

    public static void requireParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
