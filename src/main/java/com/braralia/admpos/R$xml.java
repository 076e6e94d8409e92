/*
 * Maps three XML resource names to IDs 0x7f120000 through 0x7f120002, type byte 0x12.
 */
package com.braralia.admpos;

public final class R$xml {
    public static final int file_path = 0x7f120000;
    public static final int network_security_config = 0x7f120001;
    public static final int qr_file_paths = 0x7f120002;

    private R$xml() {
    }
}
