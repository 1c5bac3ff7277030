/*
 * Holds three fixed int values, each assigned once in the static initializer below.
 */
package app.resids;

public final class ResourceIds {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = 2131296562;
        secondId = 2131296857;
        thirdId = 2131297044;
    }
}
