/*
 * Carries a merchant's registration record as a ResponseResult subclass whose single data member,
 * a DataBean, holds every detail as a String. Callers reach a value in two steps, getData() and
 * then a DataBean getter. getData() returns null until setData has run, because data has no
 * initializer. Inside DataBean each field starts as the empty string, so an untouched field reads
 * as "" rather than null; only a setter called with null changes that. There is no validation or
 * conversion, so dates, ids, codes and picture fields pass through exactly as given.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

/**
 * Adds only the data member; whatever else a response carries is inherited from ResponseResult.
 */
public class MerchantDataResponse extends ResponseResult {


    /**
     * authstatus : ss
     * authstatuscode : sasa
     * merchantname : ad
     * merchantshortname : fgf
     * contacttelephone : dgs
     * contactmobiletelphone : ss
     * contactaddress : ss
     * mcctypecode : ss
     * mcctypename : ss
     * mcccode : ss
     * mccname : ss
     * businesslicensnumber : ss
     * businesslicensbegindate : ss
     * businesslicensenddate : ss
     * provinceid : ss
     * provincename : ss
     * cityid : ss
     * cityname : ss
     * countyid : ss
     * countyname : ss
     * legalname : ss
     * legalcertificatenumber : ss
     * legalcertificatebegindate : ss
     * legalcertificateenddate : ss
     * bankname : ss
     * bankid : ss
     * branchbankname : ss
     * settlementbankaccount : ss
     * settlementaccountname : ss
     * cardfront : ss
     * cardback : ss
     * bankcardfront : ss
     * doorhead : ss
     * businesspic : ss
     */

    private DataBean data;

    /**
     * Returns the stored DataBean itself, not a copy, so edits made through the returned object
     * are seen by every later getData() caller.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole nested record at once. Passing null makes later getData() calls return
     * null, so a caller must check before reading any field.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain holder of the merchant's details. Every field is a String initialised to "", and each
     * getter/setter pair reads or writes exactly one field with no checks.
     */
    public static class DataBean {
        /**
         * The status is a two-character string, so it must be compared as text:
         * "03".equals(getAuthstatus()) matches, but "3" would not. The default "" matches none of
         * the listed codes.
         */
        private String authstatus = "";//审核状态 00审核中 01初审拒绝 02复审拒绝 03初审通过 04复审通过
        /**
         * Stored independently of authstatus; nothing in this class keeps the two consistent when
         * either is set.
         */
        private String authstatuscode = "";//根据审核状态显示 RESP0001审核拒绝签购单取消
        private String merchantname = "";//企业名称
        private String merchantshortname = "";//企业简称
        private String contacttelephone = "";//固定电话
        private String contactmobiletelphone = "";//手机号
        private String contactaddress = "";//联系地址
        /**
         * mcctypecode/mcctypename and mcccode/mccname form two code/name pairs. Each of the four
         * is set separately, so a code and its name can disagree if only one of them is updated.
         */
        private String mcctypecode = "";//商户经营类型编码
        private String mcctypename = "";//商户经营类型
        private String mcccode = "";//商户经营类型编码MCC
        private String mccname = "";//商户经营类型MCC
        /**
         * The licence number and its two dates are three unrelated strings. Nothing here checks
         * their format or checks that the begin date precedes the end date.
         */
        private String businesslicensnumber = "";//营业执照注册号
        private String businesslicensbegindate = "";//营业执照开始期限
        /**
         * The end date can be read three ways: "" when never set, null when explicitly set to
         * null, or a date string. A reader testing for "no end date" has to handle both "" and
         * null.
         */
        private String businesslicensenddate = "";//营业执照到期期限，若永久，值为null
        /**
         * Province, city and county each arrive as an id and name pair, six fields in all. No link
         * between the levels is enforced here.
         */
        private String provinceid = "";//主营业务所在省id
        private String provincename = "";//主营业务所在省名称
        private String cityid = "";//主营业务所在市id
        private String cityname = "";//主营业务所在市名称
        private String countyid = "";//主营业务所在县区id
        private String countyname = "";//主营业务所在县区名称
        /**
         * The legal person's name, certificate number and certificate dates are kept as
         * independent strings, with no format checks.
         */
        private String legalname = "";//法人姓名
        private String legalcertificatenumber = "";//法人身份证号码
        private String legalcertificatebegindate = "";//法人身份证开始日期
        /**
         * Like the licence end date, this can be "", null or a date string, and "" and null both
         * mean no date was given.
         */
        private String legalcertificateenddate = "";//法人身份证结束日期，若永久，值为null
        /**
         * The settlement details span six fields, from bankname through settlementaccountname.
         * Nothing here checks that the branch belongs to the bank or that the account name matches
         * legalname.
         */
        private String bankname = "";//结算卡银行名称
        private String bankid = "";//结算卡银行id（城市银行大额行号）
        private String branchbanknumber = "";//结算卡支行行号
        private String branchbankname = "";//结算卡支行名称
        private String settlementbankaccount = "";//结算银行卡号
        private String settlementaccountname = "";//结算银行卡姓名
        /**
         * The four picture fields are opaque strings; this class neither loads nor inspects them.
         */
        private String cardfront = "";//身份证正面
        private String cardback = "";//身份证反面
        private String bankcardfront = "";//银行卡正面
        private String doorhead = "";//门头照
        private String businesspic = "";//营业执照
        /**
         * Stored apart from authstatus, and setting one never touches the other, so both must be
         * set for a rejected record to carry its reason.
         */
        private String message = "";//驳回原因

        /**
         * Returns the current text, "" by default, or null if setMessage(null) was called.
         */
        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getAuthstatus() {
            return authstatus;
        }

        public void setAuthstatus(String authstatus) {
            this.authstatus = authstatus;
        }

        public String getAuthstatuscode() {
            return authstatuscode;
        }

        public void setAuthstatuscode(String authstatuscode) {
            this.authstatuscode = authstatuscode;
        }

        public String getMerchantname() {
            return merchantname;
        }

        public void setMerchantname(String merchantname) {
            this.merchantname = merchantname;
        }

        public String getMerchantshortname() {
            return merchantshortname;
        }

        public void setMerchantshortname(String merchantshortname) {
            this.merchantshortname = merchantshortname;
        }

        public String getContacttelephone() {
            return contacttelephone;
        }

        public void setContacttelephone(String contacttelephone) {
            this.contacttelephone = contacttelephone;
        }

        public String getContactmobiletelphone() {
            return contactmobiletelphone;
        }

        public void setContactmobiletelphone(String contactmobiletelphone) {
            this.contactmobiletelphone = contactmobiletelphone;
        }

        public String getContactaddress() {
            return contactaddress;
        }

        public void setContactaddress(String contactaddress) {
            this.contactaddress = contactaddress;
        }

        public String getMcctypecode() {
            return mcctypecode;
        }

        public void setMcctypecode(String mcctypecode) {
            this.mcctypecode = mcctypecode;
        }

        public String getMcctypename() {
            return mcctypename;
        }

        public void setMcctypename(String mcctypename) {
            this.mcctypename = mcctypename;
        }

        public String getMcccode() {
            return mcccode;
        }

        public void setMcccode(String mcccode) {
            this.mcccode = mcccode;
        }

        public String getMccname() {
            return mccname;
        }

        public void setMccname(String mccname) {
            this.mccname = mccname;
        }

        public String getBusinesslicensnumber() {
            return businesslicensnumber;
        }

        public void setBusinesslicensnumber(String businesslicensnumber) {
            this.businesslicensnumber = businesslicensnumber;
        }

        public String getBusinesslicensbegindate() {
            return businesslicensbegindate;
        }

        public void setBusinesslicensbegindate(String businesslicensbegindate) {
            this.businesslicensbegindate = businesslicensbegindate;
        }

        /**
         * Returns the value as stored, in whatever date format it was given; no parsing or
         * normalising happens here.
         */
        public String getBusinesslicensenddate() {
            return businesslicensenddate;
        }

        public void setBusinesslicensenddate(String businesslicensenddate) {
            this.businesslicensenddate = businesslicensenddate;
        }

        public String getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(String provinceid) {
            this.provinceid = provinceid;
        }

        public String getProvincename() {
            return provincename;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getCountyid() {
            return countyid;
        }

        public void setCountyid(String countyid) {
            this.countyid = countyid;
        }

        public String getCountyname() {
            return countyname;
        }

        public void setCountyname(String countyname) {
            this.countyname = countyname;
        }

        public String getLegalname() {
            return legalname;
        }

        public void setLegalname(String legalname) {
            this.legalname = legalname;
        }

        public String getLegalcertificatenumber() {
            return legalcertificatenumber;
        }

        public void setLegalcertificatenumber(String legalcertificatenumber) {
            this.legalcertificatenumber = legalcertificatenumber;
        }

        public String getLegalcertificatebegindate() {
            return legalcertificatebegindate;
        }

        public void setLegalcertificatebegindate(String legalcertificatebegindate) {
            this.legalcertificatebegindate = legalcertificatebegindate;
        }

        public String getLegalcertificateenddate() {
            return legalcertificateenddate;
        }

        public void setLegalcertificateenddate(String legalcertificateenddate) {
            this.legalcertificateenddate = legalcertificateenddate;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getBankid() {
            return bankid;
        }

        public void setBankid(String bankid) {
            this.bankid = bankid;
        }

        /**
         * Like every getter in DataBean, returns the field directly, so the result is "" until the
         * matching setter runs.
         */
        public String getBranchbanknumber() {
            return branchbanknumber;
        }

        public void setBranchbanknumber(String branchbanknumber) {
            this.branchbanknumber = branchbanknumber;
        }

        public String getBranchbankname() {
            return branchbankname;
        }

        public void setBranchbankname(String branchbankname) {
            this.branchbankname = branchbankname;
        }

        public String getSettlementbankaccount() {
            return settlementbankaccount;
        }

        public void setSettlementbankaccount(String settlementbankaccount) {
            this.settlementbankaccount = settlementbankaccount;
        }

        public String getSettlementaccountname() {
            return settlementaccountname;
        }

        public void setSettlementaccountname(String settlementaccountname) {
            this.settlementaccountname = settlementaccountname;
        }

        public String getCardfront() {
            return cardfront;
        }

        public void setCardfront(String cardfront) {
            this.cardfront = cardfront;
        }

        public String getCardback() {
            return cardback;
        }

        public void setCardback(String cardback) {
            this.cardback = cardback;
        }

        public String getBankcardfront() {
            return bankcardfront;
        }

        public void setBankcardfront(String bankcardfront) {
            this.bankcardfront = bankcardfront;
        }

        public String getDoorhead() {
            return doorhead;
        }

        public void setDoorhead(String doorhead) {
            this.doorhead = doorhead;
        }

        public String getBusinesspic() {
            return businesspic;
        }

        /**
         * Like every setter here, stores the value as given, including null or surrounding spaces,
         * without trimming.
         */
        public void setBusinesspic(String businesspic) {
            this.businesspic = businesspic;
        }
    }
}
