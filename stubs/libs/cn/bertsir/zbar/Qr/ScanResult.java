// Stand-in for the ZBar scanner library (cn.bertsir.zbar), which cannot be had here.
// One scanned code: its text and its kind (TYPE_QR or TYPE_BAR), as QrManager delivers it.
package cn.bertsir.zbar.Qr;

public class ScanResult {
    public static final int TYPE_QR = 1;
    public static final int TYPE_BAR = 2;

    public String content;
    public int type;

    public ScanResult(String content, int type) {
        this.content = content;
        this.type = type;
    }
}
