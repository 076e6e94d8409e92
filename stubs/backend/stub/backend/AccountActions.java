// Stand-in for the app's backend, which cannot be had here: the account actions (login, status,
// SMS codes, registration, passwords, mobile change, logout, cancellation, multi-merchant switch,
// settlement mode). Each action is one method, registered by name in register().
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountActions {
    /** The fields entity.LoginResponse.DataBean reads. */
    static final List<String> LOGIN_FIELDS = List.of(
        "mobilenumber", "balance", "authstatus", "consultphone", "auditmsg", "unpassbusiness",
        "unpassstorestreet", "unpassstorehall", "settlecardmsg", "unpassfrontidcard", "isaddinformation",
        "unpasshandincard", "ispopnote", "openmsg", "serverphone", "unpassbackidcard", "accountmode",
        "unpassstorehead", "name", "memberstatus", "memberid", "membership", "unpassbankcard",
        "bankcardnumber", "accountmodestr", "membertype", "certificatenumber", "membercode",
        "withdrawtaxpoint", "sjburl", "memberlevel", "memberlevelname", "noetcontent");

    /** The fields entity.MerStatusResponse.DataBean reads. */
    static final List<String> STATUS_FIELDS = List.of(
        "accountmode", "accountmodestr", "apkhash", "auditmsg", "authstatus", "balance", "bankcardnumber",
        "bindstatus", "certificatenumber", "consultphone", "isaddinformation", "ispopnote", "membercode",
        "memberid", "memberlevel", "memberlevelname", "membership", "memberstatus", "membertype",
        "mobilenumber", "name", "needmy", "needreplenishdata", "noetcontent", "noteid", "ocrurl",
        "replenishmsg", "replenishpop", "replenishstatus", "replenishtype", "serverphone", "settlecardmsg",
        "sex", "signaddress", "sjburl", "unpassbackidcard", "unpassbankcard", "unpassbusiness",
        "unpassfrontidcard", "unpasshandincard", "unpassstorehall", "unpassstorehead", "unpassstorestreet",
        "versionurl", "withdrawtaxpoint");

    static final long IDENTITY_CONFIRM_TTL_MS = 10 * 60 * 1000L;
    static final String NO_MERCHANT = "商户不存在";

    private AccountActions() {}

    static void register(BackendServer s) {
        s.action("Login", AccountActions::login);
        s.action("GetMemberStatus", AccountActions::getMemberStatus);
        s.action("ConfirmPop", AccountActions::confirmPop);
        s.action("GetCheckCode", AccountActions::getCheckCode);
        s.action("Register", AccountActions::register);
        s.action("ForgetPwd", AccountActions::forgetPwd);
        s.action("ChangePwd", AccountActions::changePwd);
        s.action("LoginOut", AccountActions::loginOut);
        s.action("ConfirmNameAndIDCard", AccountActions::confirmNameAndIdCard);
        s.action("ChangeMobile", AccountActions::changeMobile);
        s.action("UserCancel", AccountActions::userCancel);
        s.action("GetAllMemberByMobile", AccountActions::getAllMemberByMobile);
        s.action("CutMember", AccountActions::cutMember);
        s.action("ChangeSettleType", AccountActions::changeSettleType);
    }

    // ---- helpers ----

    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    /** Null when acceptable, otherwise the message (the app asks for 6~12 characters). */
    static String checkPassword(String p) {
        if (p.isEmpty()) return "请输入密码";
        if (p.length() < 6 || p.length() > 12) return "请设置6~12位密码";
        return null;
    }

    static Merchant member(Req r) {
        return r.store.byId(r.get("memberid"));
    }

    /** Starts a new session on m: a fresh deviceid, which replies for m carry from now on. */
    static Reply loginReply(Req r, Merchant m, String msg) {
        m.deviceid = r.store.newDeviceId();
        return Reply.ok(msg, m.pick(LOGIN_FIELDS)).forMerchant(m);
    }

    // ---- actions ----

    /** Login {mobilenumber, password, deviceid, terminaltype, terminalmodel} -> LoginResponse. */
    static Reply login(Req r) {
        if (!r.has("mobilenumber")) return Reply.fail("请输入手机号");
        if (!r.has("password")) return Reply.fail("请输入密码");
        Merchant m = r.store.byMobile(r.get("mobilenumber"));
        if (m == null || !m.password.equals(r.get("password"))) return Reply.fail("账号或密码错误");
        m.appDeviceId = r.get("deviceid");
        m.terminalModel = r.get("terminalmodel");
        return loginReply(r, m, "登录成功");
    }

    /** GetMemberStatus {memberid} -> MerStatusResponse. */
    static Reply getMemberStatus(Req r) {
        Merchant m = member(r);
        if (m == null) return Reply.fail(NO_MERCHANT);
        return Reply.ok("查询成功", m.pick(STATUS_FIELDS));
    }

    /** ConfirmPop {memberid}: the merchant has seen the replenish pop-up. */
    static Reply confirmPop(Req r) {
        Merchant m = member(r);
        if (m == null) return Reply.fail(NO_MERCHANT);
        m.set("replenishpop", "0");
        return Reply.ok("确认成功");
    }

    /** GetCheckCode {mobilenumber, useobject}: 1 register, 2 forgot password, 4 card auth, 5 change mobile. */
    static Reply getCheckCode(Req r) {
        String mobile = r.get("mobilenumber"), use = r.get("useobject");
        if (!isMobile(mobile)) return Reply.fail("请输入正确的手机号");
        if (use.isEmpty()) return Reply.fail("缺少验证码用途");
        boolean registered = r.store.byMobile(mobile) != null;
        if ((use.equals("1") || use.equals("5")) && registered) return Reply.fail("该手机号已注册");
        if (use.equals("2") && !registered) return Reply.fail("该手机号未注册");
        r.store.newCode(mobile, use);
        return Reply.ok("发送成功");
    }

    /** Register {mobilenumber, verifycode, password}. */
    static Reply register(Req r) {
        String mobile = r.get("mobilenumber");
        if (!isMobile(mobile)) return Reply.fail("请输入正确的手机号");
        if (r.store.byMobile(mobile) != null) return Reply.fail("该手机号已注册");
        String bad = checkPassword(r.get("password"));
        if (bad != null) return Reply.fail(bad);
        bad = r.store.useCode(mobile, "1", r.get("verifycode"));
        if (bad != null) return Reply.fail(bad);
        r.store.addMerchant(mobile, r.get("password"));
        return Reply.ok("注册成功");
    }

    /** ForgetPwd {mobilenumber, firstnewpwd, secondnewpwd, verifycode, deviceid}. */
    static Reply forgetPwd(Req r) {
        String mobile = r.get("mobilenumber");
        List<Merchant> all = r.store.allByMobile(mobile);
        if (all.isEmpty()) return Reply.fail("该手机号未注册");
        String bad = checkPassword(r.get("firstnewpwd"));
        if (bad != null) return Reply.fail(bad);
        if (!r.get("firstnewpwd").equals(r.get("secondnewpwd"))) return Reply.fail("两次输入的密码不一致");
        bad = r.store.useCode(mobile, "2", r.get("verifycode"));
        if (bad != null) return Reply.fail(bad);
        for (Merchant m : all) m.password = r.get("firstnewpwd");
        return Reply.ok("重置密码成功");
    }

    /** ChangePwd {memberid, oldpwd, newpwd, deviceid}; the password belongs to the mobile, so all its merchants change. */
    static Reply changePwd(Req r) {
        Merchant m = member(r);
        if (m == null) return Reply.fail(NO_MERCHANT);
        if (!m.password.equals(r.get("oldpwd"))) return Reply.fail("原密码错误");
        String bad = checkPassword(r.get("newpwd"));
        if (bad != null) return Reply.fail(bad);
        if (r.get("newpwd").equals(r.get("oldpwd"))) return Reply.fail("新密码不能与原密码相同");
        for (Merchant x : r.store.allByMobile(m.mobile())) x.password = r.get("newpwd");
        return Reply.ok("修改成功");
    }

    /** LoginOut {memberid}: ends the session (later replies for the merchant carry an empty deviceid). */
    static Reply loginOut(Req r) {
        Merchant m = member(r);
        if (m == null) return Reply.fail(NO_MERCHANT);
        m.deviceid = "";
        return Reply.ok("退出成功");
    }

    /** ConfirmNameAndIDCard {memberid, name, idcardnumber}: checks them against the identified merchant. */
    static Reply confirmNameAndIdCard(Req r) {
        Merchant m = member(r);
        if (m == null) return Reply.fail(NO_MERCHANT);
        if (m.get("name").isEmpty() || m.get("certificatenumber").isEmpty()) return Reply.fail("商户尚未实名认证");
        if (!r.has("name") || !r.has("idcardnumber")) return Reply.fail("请输入姓名和身份证号");
        if (!m.get("name").equals(r.get("name")) || !m.get("certificatenumber").equalsIgnoreCase(r.get("idcardnumber")))
            return Reply.fail("姓名或身份证号不正确");
        m.identityConfirmedAt = r.store.now();
        return Reply.ok("验证成功");
    }

    /** ChangeMobile {memberid, mobilenumber, verifycode}: needs ConfirmNameAndIDCard first and a code (use 5) sent to the new mobile. */
    static Reply changeMobile(Req r) {
        Merchant m = member(r);
        if (m == null) return Reply.fail(NO_MERCHANT);
        String mobile = r.get("mobilenumber");
        if (!isMobile(mobile)) return Reply.fail("请输入正确的手机号");
        if (m.identityConfirmedAt < 0 || r.store.now() - m.identityConfirmedAt > IDENTITY_CONFIRM_TTL_MS)
            return Reply.fail("请先验证姓名和身份证号");
        if (mobile.equals(m.mobile())) return Reply.fail("新手机号不能与原手机号相同");
        if (r.store.byMobile(mobile) != null) return Reply.fail("该手机号已注册");
        String bad = r.store.useCode(mobile, "5", r.get("verifycode"));
        if (bad != null) return Reply.fail(bad);
        for (Merchant x : r.store.allByMobile(m.mobile())) x.set("mobilenumber", mobile);
        m.identityConfirmedAt = -1;
        return Reply.ok("更改成功");
    }

    /** UserCancel {memberid}: removes the merchant (its mobile may register again if it has no other merchant). */
    static Reply userCancel(Req r) {
        Merchant m = member(r);
        if (m == null) return Reply.fail(NO_MERCHANT);
        r.store.remove(m);
        m.deviceid = "";
        return Reply.ok("注销成功").forMerchant(m);
    }

    /** GetAllMemberByMobile {memberid} -> data.memberInfo[{membercode, memberid, terminalsn}] of the same mobile. */
    static Reply getAllMemberByMobile(Req r) {
        Merchant m = member(r);
        if (m == null) return Reply.fail(NO_MERCHANT);
        List<Map<String, String>> list = new ArrayList<>();
        for (Merchant x : r.store.allByMobile(m.mobile())) list.add(x.pick(List.of("membercode", "memberid", "terminalsn")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("memberInfo", list);
        return Reply.ok("查询成功", data);
    }

    /** CutMember {oldmemberid, newmemberid} -> LoginResponse of the new merchant (same mobile), with a new deviceid. */
    static Reply cutMember(Req r) {
        Merchant old = r.store.byId(r.get("oldmemberid")), m = r.store.byId(r.get("newmemberid"));
        if (old == null || m == null) return Reply.fail(NO_MERCHANT);
        if (!old.mobile().equals(m.mobile())) return Reply.fail("无权切换到该商户");
        if (old == m) return Reply.fail("当前已是该商户");
        return loginReply(r, m, "切换成功");
    }

    /** ChangeSettleType {memberid, flag}: 0 normal, 1 special settlement; -1 means nothing was chosen. */
    static Reply changeSettleType(Req r) {
        Merchant m = member(r);
        if (m == null) return Reply.fail(NO_MERCHANT);
        String flag = r.get("flag");
        if (!flag.equals("0") && !flag.equals("1")) return Reply.fail("请选择结算模式");
        if (flag.equals(m.get("accountmode"))) return Reply.fail("当前已是该结算模式");
        m.set("accountmode", flag);
        m.set("accountmodestr", flag.equals("0") ? "普通结算" : "特别结算");
        return Reply.ok("修改成功");
    }
}
