package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

/**
 * 交易预览：交易金额、实际到账、手续费、费率和单笔限额
 */
public class QuickPreviewDialogResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String trademoney;
        private String actualmoney;
        private String handlingcharge;
        private String handlingchargepercent;
        private String withdrawhandlingcharge;
        private String minlimit;
        private String maxlimit;

        public String getTrademoney() {
            return trademoney;
        }

        public String getActualmoney() {
            return actualmoney;
        }

        public String getHandlingcharge() {
            return handlingcharge;
        }

        public String getHandlingchargepercent() {
            return handlingchargepercent;
        }

        public String getWithdrawhandlingcharge() {
            return withdrawhandlingcharge;
        }

        public String getMinlimit() {
            return minlimit;
        }

        public String getMaxlimit() {
            return maxlimit;
        }
    }
}
