// Stand-in for the Baidu OCR camera UI (com.baidu.ocr.ui), not served by any registry: asks the
// host page for the camera permission.
package com.baidu.ocr.ui.camera;

public interface PermissionCallback {
    boolean onRequestPermission();
}
