/*
 * Exposes one fixed integer constant, drawableId, for other code to reference.
 */
package app.ads;

public final class DrawableIds {
  public static final int drawableId = 2131230867;
}
