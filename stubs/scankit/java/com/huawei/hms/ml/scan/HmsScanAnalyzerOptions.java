package com.huawei.hms.ml.scan;

/**
 * Stand-in for Huawei ScanKit's scan options (not served here): the code types to look for.
 */
public class HmsScanAnalyzerOptions {
    public final int[] scanTypes;

    HmsScanAnalyzerOptions(int[] scanTypes) {
        this.scanTypes = scanTypes;
    }

    public static class Creator {
        private int[] scanTypes = {HmsScan.QRCODE_SCAN_TYPE};

        public Creator setHmsScanTypes(int... types) {
            scanTypes = types;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes);
        }
    }
}
