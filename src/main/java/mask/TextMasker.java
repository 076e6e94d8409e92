package mask;

import com.braralia.admpos.config.Constant;

/**
 * 姓名、证件号的掩码显示（规则同 config.Constant：姓名留首字，证件号留前 6 位与后 4 位）
 */
public class TextMasker {

    public static String maskName(String name) {
        return name == null ? "" : Constant.getMerName(name);
    }

    public static String maskIdNumber(String idNumber) {
        return idNumber == null || idNumber.length() < 10 ? (idNumber == null ? "" : idNumber) : Constant.getCertNum(idNumber);
    }

    public static String maskCertNumber(String certNumber) {
        return maskIdNumber(certNumber);
    }
}
