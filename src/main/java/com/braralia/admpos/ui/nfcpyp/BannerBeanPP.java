/*
 * Holds one banner page's serial and name. BannerAdapterPP treats the serial "default" as the
 * image-only page.
 */
package com.braralia.admpos.ui.nfcpyp;

public class BannerBeanPP {
    /**
     * 默认串
     */
    private String ppSN="";
    private String ppName="";
    /**
     * Replaces both empty-string defaults with the given values as passed.
     */
    public BannerBeanPP(String ppSN, String ppName) {
        this.ppSN=ppSN;
        this.ppName=ppName;
    }

    public String getPpSN() {
        return ppSN;
    }

    public void setPpSN(String ppSN) {
        this.ppSN = ppSN;
    }

    public String getPpName() {
        return ppName;
    }

    public void setPpName(String ppName) {
        this.ppName = ppName;
    }
}
