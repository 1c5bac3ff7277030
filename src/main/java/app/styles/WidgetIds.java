/*
 * Holds two fixed int values, assigned once when the class initializes.
 */
package app.styles;

public final class WidgetIds {
    public static final int firstId;
    public static final int secondId;

    static {
        firstId = 2131361794;
        secondId = 2131361815;
    }
}
