// Stand-in for the ZBar scanner library (cn.bertsir.zbar), which cannot be had here.
// Holds the scanner settings the app builds; only scanType matters to the stand-in: it is the
// kind (1 QR, 2 barcode) given to a code handed in without a kind.
package cn.bertsir.zbar;

/**
 * Each Builder setter writes straight onto the one QrConfig the Builder holds and returns the
 * Builder for chaining; create() returns that same instance, so later setter calls still change
 * it, and unset fields keep Java defaults except scanType and scanViewType, which start at 1.
 */
public class QrConfig {
    public String desText, titleText, openAlbumText;
    public boolean showDes, showLight, showTitle, showAlbum, needCrop, playSound, onlyCenter, showZoom;
    public boolean autoZoom, fingerZoom, doubleEngine, looperScan, autoLight, showVibrator;
    public int cornerColor, lineColor, lineSpeed, scanType = 1, scanViewType = 1, titleBackgroundColor;
    public int titleTextColor, screenOrientation, scanLineStyle;

    public static class Builder {
        private final QrConfig c = new QrConfig();

        public Builder setDesText(String v) { c.desText = v; return this; }
        public Builder setShowDes(boolean v) { c.showDes = v; return this; }
        public Builder setShowLight(boolean v) { c.showLight = v; return this; }
        public Builder setShowTitle(boolean v) { c.showTitle = v; return this; }
        public Builder setShowAlbum(boolean v) { c.showAlbum = v; return this; }
        public Builder setNeedCrop(boolean v) { c.needCrop = v; return this; }
        public Builder setCornerColor(int v) { c.cornerColor = v; return this; }
        public Builder setLineColor(int v) { c.lineColor = v; return this; }
        public Builder setLineSpeed(int v) { c.lineSpeed = v; return this; }
        public Builder setScanType(int v) { c.scanType = v; return this; }
        public Builder setScanViewType(int v) { c.scanViewType = v; return this; }
        public Builder setPlaySound(boolean v) { c.playSound = v; return this; }
        public Builder setIsOnlyCenter(boolean v) { c.onlyCenter = v; return this; }
        public Builder setTitleText(String v) { c.titleText = v; return this; }
        public Builder setTitleBackgroudColor(int v) { c.titleBackgroundColor = v; return this; }
        public Builder setTitleTextColor(int v) { c.titleTextColor = v; return this; }
        public Builder setShowZoom(boolean v) { c.showZoom = v; return this; }
        public Builder setAutoZoom(boolean v) { c.autoZoom = v; return this; }
        public Builder setFingerZoom(boolean v) { c.fingerZoom = v; return this; }
        public Builder setDoubleEngine(boolean v) { c.doubleEngine = v; return this; }
        public Builder setScreenOrientation(int v) { c.screenOrientation = v; return this; }
        public Builder setOpenAlbumText(String v) { c.openAlbumText = v; return this; }
        public Builder setLooperScan(boolean v) { c.looperScan = v; return this; }
        public Builder setScanLineStyle(int v) { c.scanLineStyle = v; return this; }
        public Builder setAutoLight(boolean v) { c.autoLight = v; return this; }
        public Builder setShowVibrator(boolean v) { c.showVibrator = v; return this; }

        public QrConfig create() { return c; }
    }
}
