package app.res;

/**
 * The prefix here is 0x7F14, so no value can equal one in StringResourceIds.
 */
public final class ResourceIds {
    public static int resourceId7f140135 = 2132017461;

    public static int resourceId7f14019e = 2132017566;
}
