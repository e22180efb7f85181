/*
 * Hash and toString helpers shared by the value classes in app.reservation.
 */
package support;

public final class ValueClassHelpers {
    private ValueClassHelpers() {
    }

    public static int hashString(String s, int h, int m) {
        return (h + (s == null ? 0 : s.hashCode())) * m;
    }

    public static int hashBoolean(int h, int m, boolean b) {
        return (h + Boolean.hashCode(b)) * m;
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
