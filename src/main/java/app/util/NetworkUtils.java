package app.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络状态：本机 IP
 */
public class NetworkUtils {
    /**
     * 本机的 IPv4 地址（第一个非回环地址），取不到时返回 "0.0.0.0"
     */
    public static String getIpAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address of the first active non-loopback
            // interface in enumeration order. With Wi-Fi and mobile data both up, the result
            // depends on that order, and IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }
}
