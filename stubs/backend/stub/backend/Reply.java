// Stand-in for the app's backend, which cannot be had here: what an action answers; the server
// wraps it in the envelope {"status","msg","deviceid","data"} that entity.ResponseResult reads.
package stub.backend;

public final class Reply {
    public String status;
    public String msg;
    /** An object (Map) or array (List); left out of the JSON when null. */
    public Object data;
    /** Whose deviceid goes into the envelope; when null, the merchant named by the request's memberid. */
    public Merchant merchant;

    public Reply(String status, String msg, Object data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public static Reply ok(String msg) {
        return new Reply("00", msg, null);
    }

    public static Reply ok(String msg, Object data) {
        return new Reply("00", msg, data);
    }

    public static Reply fail(String msg) {
        return new Reply("01", msg, null);
    }

    public Reply forMerchant(Merchant m) {
        this.merchant = m;
        return this;
    }
}
