/*
 * Holds shared string constants for card types, status codes, setup flags, scan intent keys and
 * liveness result codes, plus static helpers that build or mask display text. getWatermark,
 * getShowName and getFileName catch any exception and return an empty string. The four masking
 * helpers catch nothing, so null or too-short input throws to the caller.
 */
package com.braralia.admpos.config;

import android.text.TextUtils;

import com.braralia.admpos.base.App;
import app.util.PrefsHelper;

public class Constant {
    /**快捷支付**/
    public static final String KEY_QUICK = "key_quick"; // 快捷支付

    public static final String GENDER_MAN = "1";//男
    public static final String GENDER_MISS = "2";//女
    /**
     * 获取水印：姓名后两位加手机号后四位
     *
     * @return 水印文字，失败时为空字符串
     */
    public static String getWatermark() {
        String result = "";
        try {
            // This reads the cached merchant status. A null anywhere in the chain, a name shorter
            // than 2 characters or a mobile shorter than 4 lands in the catch and yields "".
            // Example: name "ABCD" and mobile "0123456789" give "CD6789".
            String fullname = PrefsHelper.getMerStatusResponse().getData().getName();
            String mobile = PrefsHelper.getMerStatusResponse().getData().getMobilenumber();
            fullname = fullname.substring(fullname.length() - 2);
            String phoneStr = mobile.substring(mobile.length() - 4);
            result = fullname + phoneStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static final String CODED_CONTENT = "codedContent";
    public static final String CODED_BITMAP = "codedBitmap";
    /**
     * 扫码配置参数的key
     */
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
    /**
     * 信用卡
     */
    public static final String CARD_CREDIT = "2";
    /**
     * 储蓄卡
     */
    public static final String CARD_DEBIT = "1";
    /**
     * 成功状态
     */
    public static final String SUCCESS = "00";
    /**
     * 失败
     */
    public static final String FAILE = "01";

    /**
     * 是否已设置卡
     */
    public static final String ISSETTINGCARD = "1";//有卡
    public static final String NOTSETTINGCARD = "0";//无卡

    /**
     * 是否实名认证
     */
    public static final String IDENTIFY_SUCCESS = "1";//已实名认证
    public static final String IDENTIFY_FALSE = "0";//未实名认证

    /**
     * This appends the last four digits in brackets: "Bank" and "6222001234" give "Bank(1234)". A
     * null or shorter card number returns "".
     */
    public static String getShowName(String name, String cardNum) {
        try {
            return name + "(" + cardNum.substring(cardNum.length() - 4) + ")";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取本地图片文件路径（文件目录下，去掉扩展名的文件名）
     *
     * @param path
     * @return
     */
    public static String getFileName(String path) {
        // This keeps the segment between the last slash and the last dot under the app files
        // directory, so "a/b/pic.jpg" becomes "<filesDir>/pic". With no dot, or a dot before the
        // last slash, the end index is below the start, which throws and returns "".
        try {
            return App.getApp().getFilesDir() + "/" + path.substring(
                    path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 手机号码
     *
     * @param mobilenumber
     * @return
     */
    public static String getMerPhone(String mobilenumber) {
        //截取手机号码前三位和后四位,中间用4个“*”替换
        String phoneStr = "";
        // Null and empty give "", but any other string needs at least 4 characters or substring
        // throws. The loop adds three stars and the next step adds one more, so "01234567890"
        // becomes "012****7890".
        if (!TextUtils.isEmpty(mobilenumber)) {
            StringBuilder startS = new StringBuilder(mobilenumber.substring(0, 3));
            String endS = mobilenumber.substring(mobilenumber.length() - 4);
            for (int j = 0; j < 3; j++) {
                startS.append("*");
            }
            startS.append("*").append(endS);
            phoneStr = startS.toString();
        }
        return phoneStr;
    }

    /**
     * 真实姓名
     *
     * @param name
     * @return
     */
    public static String getMerName(String name) {
        // The StringBuilder constructor throws on null before the empty check is reached.
        // Otherwise the first character is kept and each remaining one becomes a star, so "ABC"
        // gives "A**".
        StringBuilder userNameS = new StringBuilder(name);
        String userName = "";
        if (!TextUtils.isEmpty(userNameS.toString())) {
            int length = userNameS.toString().length();
            StringBuilder startS = new StringBuilder(userNameS.substring(0, 1));
            for (int j = 0; j < length - 1; j++) {
                startS.append("*");
            }
            userName = startS.toString();
        }
        return userName;
    }

    /**
     * 证件号码
     *
     * @param certnum
     * @return
     */
    public static String getCertNum(String certnum) {
        // This keeps the first six and last four characters with eight stars between them (seven
        // from the loop, one after it). An 18-character number stays 18 long, a null throws, and a
        // non-empty input shorter than 6 throws.
        StringBuilder userNumS = new StringBuilder(certnum);
        String userNum = "";
        if (!TextUtils.isEmpty(userNumS)) {
            StringBuilder startS = new StringBuilder(userNumS.substring(0, 6));
            String endS = userNumS.substring(userNumS.length() - 4);
            for (int j = 0; j < 7; j++) {
                startS.append("*");
            }
            startS.append("*").append(endS);
            userNum = startS.toString();
        }
        return userNum;
    }

    /**
     * 银行卡号
     *
     * @param cardNo
     * @return
     */
    public static String getCardString(String cardNo) {
        // There is no null or length guard, so input needs at least 6 characters.
        // "6222001234567890" gives "622200******7890", always six stars whatever the length.
        String cardBef = cardNo.substring(0, 6) + "******";
        String cardAft = cardNo.substring(cardNo.length() - 4, cardNo.length());
        return cardBef + cardAft;
    }

    /**
     * 静默活体返回的原因
     */
    public static class BAD_REASON {
        public final static String CAMER_OPEN_ERROR = "12"; // 摄像头打开失败
        public final static String CANCLE_DETECT = "1017"; // 已取消
        public final static String CHECK_3D_FAILED = "1008"; // 3d check fail
        public final static String CHECK_ABNORMALITY_FAILED = "1011"; // 异常check fail
        public final static String CHECK_CONTINUITY_COLOR_FAILED = "1010"; // 连续两动作色差分析检测check fail
        public final static String CHECK_SKIN_COLOR_FAILED = "1009"; // 肤色check fail
        public final static String DETECT_SUCCESS = "0"; // 认证通过。
        public final static String GET_PGP_FAILED = "1007"; // 数据加密失败
        public final static String GUIDE_TIME_OUT = "14"; // sdk操作超时
        public final static String LIVE_DETECT_ENGINE_EXPIRES = "11"; // 动作活体库过期
        public final static String LIVE_DETECT_ENGINE_INIT_ERROR = "10"; // 静默活体引擎初始化异常
        public final static String MORE_FACE = "1003"; // 多脸
        public final static String NOT_LIVE = "1004"; // 非活体
        public final static String NO_FACE = "1002"; // 无脸（当前摄像头图像中无人脸）
        public final static String ON_PAUSE = "1018"; // 已取消（界面暂停）
        public final static String PERMISSION = "1016"; // 无相机权限
        public final static String SD_OPEN_ERROR = "13"; // SD卡初始化失败
        public final static String TIME_OUT = "1006"; // 超时退出
        public final static String BAD_MOVEMENT_TYPE = "1005"; // 模板未配置
        public final static String BAD_GRANT = "1015"; // 检测次数用完
    }
}
