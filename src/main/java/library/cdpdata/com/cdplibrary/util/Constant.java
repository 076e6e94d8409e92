package library.cdpdata.com.cdplibrary.util;

/**
 * 数据服务的密钥：apiKey/apiSecret 与各接口的 appkey 由 CDPDataApi.checkUser 卡密验证后写入
 */
public class Constant {
    /*活体检测页面取 key/secret 用的 extra 名*/
    public static final String APIKEYKEY = "extra_api_key";
    public static final String APISECRETKEY = "extra_api_secret";

    /**
     * Empty until checkUser writes them; nothing here checks that they are set.
     */
    public static String APIKEY = "";
    public static String APISECRET = "";

    /*身份证OCR*/
    public static String KEY1985 = "";
    /*实名认证 线路一/二*/
    public static String KEY1882LINEONE = "";
    public static String KEY1882LINETWO = "";
    /*人像比对 线路一/二*/
    public static String KEY2061LINEONE = "";
    public static String KEY2061LINETWO = "";
}
