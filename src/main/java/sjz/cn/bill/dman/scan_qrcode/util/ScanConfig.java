/*
 * Holds the display settings for the scan screen, and getScanCofig maps a numeric keyId to a
 * title, a hint text and a set of flags. By default the title is "扫描快盆产品", the hint is empty,
 * local scanning is allowed and the hint is shown. Getters replace null strings with those
 * defaults.
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.text.TextUtils;

public class ScanConfig {
    int keyId;
    String titleText = "扫描快盆产品";
    String scanHintText = "";
    boolean isCanScanFromLocal = true;
    boolean isShowScanHint = true;
    /**
     * These flags default to false. They are set only by the full constructor or by getScanCofig.
     */
    boolean isShowRightText, isShowLeftText, isShowSubTitleHint;

    public ScanConfig(int keyId) {
        this.keyId = keyId;
    }

    public ScanConfig(int keyId, String scanHintText) {
        this.keyId = keyId;
        this.scanHintText = scanHintText;
    }

    public ScanConfig(int keyId, String titleText, String scanHintText) {
        this.keyId = keyId;
        this.titleText = titleText;
        this.scanHintText = scanHintText;
    }

    public ScanConfig(int keyId, String titleText, final String scanHintText, boolean isCanScanFromLocal, boolean isShowScanHint,
                      boolean isShowLeftText, boolean isShowRightText, boolean isShowSubTitleHint) {
        this.keyId = keyId;
        this.titleText = titleText;
        this.scanHintText = scanHintText;
        this.isCanScanFromLocal = isCanScanFromLocal;
        this.isShowScanHint = isShowScanHint;
        this.isShowLeftText = isShowLeftText;
        this.isShowRightText = isShowRightText;
        this.isShowSubTitleHint = isShowSubTitleHint;
    }

    /**
     * keyId picks a preset, then a non-empty titleText argument overrides whatever title the
     * preset chose. Example: keyId 11 with "" gives "扫描条纹码" and its hint, while keyId 11 with "X"
     * gives title "X" but keeps that hint. Keys 3 and 6 copy titleText, so passing null there
     * leaves null, and getTitleText then returns the default title.
     */
    public static ScanConfig getScanCofig(int keyId, String titleText) {
        ScanConfig scanConfig = new ScanConfig(keyId);
        if (keyId == 11) {
            scanConfig.titleText = "扫描条纹码";
            scanConfig.scanHintText = "请扫描快递单上的条纹码";
        } else if (keyId == 12) {
            scanConfig.scanHintText = "扫描签收锁上的二维码";
        } else if (keyId == 2) {
            scanConfig.isCanScanFromLocal = false;
        } else if (keyId == 17) {
            scanConfig.titleText = "扫描生产工序二维码";
        } else if (keyId == 3) {
            scanConfig.titleText = titleText;
        } else if (keyId == 5) {
            scanConfig.titleText = "扫描快盆及相关产品";
        } else if (keyId == 4) {
            scanConfig.titleText = "扫描快令另一面向量码";
        } else if (keyId == 6) {
            scanConfig.titleText = titleText;
            scanConfig.isShowSubTitleHint = true;
        } else if (keyId == 8) {
            scanConfig.titleText = "扫描快盆/快令二维码";
            scanConfig.isShowRightText = true;
            scanConfig.isShowSubTitleHint = true;
        } else if (keyId != 10) {
            if (keyId == 16) {
                scanConfig.titleText = "扫描快令二维码";
            } else if (keyId == 106) {
                scanConfig.titleText = "扫描快盆箱体一侧的条形码";
            } else if (keyId == 606) {
                scanConfig.titleText = "扫描向量二维码或GPS二维码";
            } else if (keyId == 107) {
                scanConfig.titleText = "扫描快盆上的二维码";
            } else if (keyId == 107) {
                scanConfig.titleText = "扫描区域管理员二维码";
            } else if (keyId == 600) {
                scanConfig.titleText = "扫描收件人二维码";
            } else if (keyId == 13 || keyId == 14 || keyId == 15) {
                scanConfig.isShowLeftText = true;
            }
        }
        // An empty or null argument keeps the preset title.
        if (!TextUtils.isEmpty(titleText)) {
            scanConfig.titleText = titleText;
        }
        return scanConfig;
    }

    public int getKeyId() {
        return keyId;
    }

    public String getTitleText() {
        // Only null falls back to the default title; an empty string is returned unchanged.
        return titleText == null ? "扫描快盆产品" : titleText;
    }

    public String getScanHintText() {
        return scanHintText == null ? "" : scanHintText;
    }

    public boolean isCanScanFromLocal() {
        return isCanScanFromLocal;
    }

    public boolean isShowScanHint() {
        return isShowScanHint;
    }

    public boolean isShowRightText() {
        return isShowRightText;
    }

    public boolean isShowLeftText() {
        return isShowLeftText;
    }

    public boolean isShowSubTitleHint() {
        return isShowSubTitleHint;
    }
}
