/*
 * Holds two integer view identifiers as public compile-time constants.
 */
package app.ids;

public final class ViewIds {
    public static final int firstId = 2131230957;
    public static final int secondId = 2131231030;
}
