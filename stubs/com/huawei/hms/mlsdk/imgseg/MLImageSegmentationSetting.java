/*
 * Stand-in for Huawei ML Kit's com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting, which no
 * registry here serves. The analyzer stand-in has one way of working, so the settings are only
 * accepted.
 */
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {

    public static class Factory {
        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public Factory setExact(boolean exact) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
