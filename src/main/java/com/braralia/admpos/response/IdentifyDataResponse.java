package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

import java.io.Serializable;

/**
 * The merchant's identify data handed to UpSmallBusinessActivity under the "identifydata" extra:
 * the name, settlement card number and address shown at the top of the micro-merchant upgrade.
 */
public class IdentifyDataResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String bankcardnumber;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBankcardnumber() {
            return bankcardnumber;
        }

        public void setBankcardnumber(String bankcardnumber) {
            this.bankcardnumber = bankcardnumber;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
