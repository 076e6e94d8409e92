/*
 * Carries a summary as plain data: the response holds one DataBean, and that bean holds a
 * dealer-side group and a partner-side group of three string values each. Nothing here computes,
 * parses or checks these values. Each getter returns exactly what the matching setter last stored,
 * and null if that setter was never called.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

public class SummaryResponse extends ResponseResult {
    /**
     * Stays null until setData is called, so callers must check it before reading either nested
     * group.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so instances need no enclosing SummaryResponse and can be built and
     * filled on their own. Its two group fields start null independently of each other.
     */
    public static class DataBean {
        private DealerinfoBean dealerinfo;
        private PartnerinfoBean partnerinfo;

        public DealerinfoBean getDealerinfo() {
            return dealerinfo;
        }

        public void setDealerinfo(DealerinfoBean dealerinfo) {
            this.dealerinfo = dealerinfo;
        }

        public PartnerinfoBean getPartnerinfo() {
            return partnerinfo;
        }

        public void setPartnerinfo(PartnerinfoBean partnerinfo) {
            this.partnerinfo = partnerinfo;
        }

        /**
         * Partner-side figures are kept as strings, so amounts and counts come in whatever text
         * form was set. Any arithmetic on them needs explicit parsing by the caller.
         */
        public static class PartnerinfoBean {
            private String partnernewmember;
            private String partnerprofitmoney;
            private String partnermoney;

            public String getPartnernewmember() {
                return partnernewmember;
            }

            public void setPartnernewmember(String partnernewmember) {
                this.partnernewmember = partnernewmember;
            }

            public String getPartnerprofitmoney() {
                return partnerprofitmoney;
            }

            public void setPartnerprofitmoney(String partnerprofitmoney) {
                this.partnerprofitmoney = partnerprofitmoney;
            }

            public String getPartnermoney() {
                return partnermoney;
            }

            public void setPartnermoney(String partnermoney) {
                this.partnermoney = partnermoney;
            }
        }

        /**
         * Matches PartnerinfoBean field for field under a dealer prefix. The two classes share no
         * supertype, so code that handles both must read each one through its own getters.
         */
        public static class DealerinfoBean {
            private String dealernewmember;
            private String dealerprofitmoney;
            private String dealermoney;

            public String getDealernewmember() {
                return dealernewmember;
            }

            public void setDealernewmember(String dealernewmember) {
                this.dealernewmember = dealernewmember;
            }

            public String getDealerprofitmoney() {
                return dealerprofitmoney;
            }

            public void setDealerprofitmoney(String dealerprofitmoney) {
                this.dealerprofitmoney = dealerprofitmoney;
            }

            public String getDealermoney() {
                return dealermoney;
            }

            public void setDealermoney(String dealermoney) {
                this.dealermoney = dealermoney;
            }
        }
    }
}
