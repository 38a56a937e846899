/*
 * Exposes two fixed integer constants, dimensionOne and dimensionTwo, for other code to reference.
 */
package app.dimens2;

public final class DimenIds {
  public static final int dimensionOne = 2131165529;

  public static final int dimensionTwo = 2131165530;
}
