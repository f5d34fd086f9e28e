package com.huawei.hms.ml.scan;

/**
 * Stand-in for the Huawei HMS Scan Kit code-type flags; no HMS Core here. The flags can be
 * combined with a bitwise or.
 */
public class HmsScanBase {

    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 1;
}
