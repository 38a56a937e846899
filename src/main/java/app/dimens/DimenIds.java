/*
 * Holds one integer dimension resource identifier as a public compile-time constant.
 */
package app.dimens;

public final class DimenIds {
    public static final int sizeRes = 2131165541;
}
