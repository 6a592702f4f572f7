/*
 * Holds seven integer resource identifiers, s1 through s7, assigned in a static initializer.
 */
package app.resources.ids;

public final class StringIds {
    public static final int s1;
    public static final int s2;
    public static final int s3;
    public static final int s4;
    public static final int s5;
    public static final int s6;
    public static final int s7;

    static {
        // The values rise by one from s1 to s7.
        s1 = 2131820776;
        s2 = 2131820777;
        s3 = 2131820778;
        s4 = 2131820779;
        s5 = 2131820780;
        s6 = 2131820781;
        s7 = 2131820782;
    }

}
