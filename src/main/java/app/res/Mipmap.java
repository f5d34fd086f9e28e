/*
 * Holds one literal id, 0x7f120000 = 2131886080, and one from R.mipmap.
 */
package app.res;

/** Resource ids. */
public final class Mipmap {
  public static int mipmap_7f120000=2131886080;
    public static int noteImage = R.mipmap.note_image;
}
