package com.huawei.hms.scankit.p;

import com.huawei.hms.scankit.util.ArrayUtils;

/**
 * Stores one byte per bit, each 1 or 0, in a fixed-size array written from the start.
 */
final class BitBuffer {

    private final byte[] data;

    private int position;

    /**
     * Instantializes the target byte array as n length
     *
     * @param n byte array length
     */
    public BitBuffer(int n) {
        data = new byte[n];
        position = 0;
    }

    private void set(int loc, boolean isSet) {
        try {
            // position is advanced before set runs, so it moves even when this throws.
            if (!ArrayUtils.isIndexValid(data, loc)) {
                throw new ArrayIndexOutOfBoundsException();
            }
            data[loc] = (byte) (isSet ? 1 : 0);
        } catch (ArrayIndexOutOfBoundsException exp) {
            // Re-throw ArrayIndexOutOfBoundsException
            throw exp;
        }
    }

    /**
     * Fill bit out by a specified value,, total amount is length
     * @param bit
     *            a specified value
     * @param length
     *            the number of digits to be filled
     */
    public void append(boolean bit, int length) {
        // A length of zero or less appends nothing.
        for (int i = 0; i < length; i++) {
            set(position++, bit);
        }
    }

    /**
     * Bit scale by a specified number
     * @param scale multiple
     * @return scaled bit array
     */
    public byte[] toScaledArray(int scale) {
        byte[] smallArray = data;
        // Each byte is repeated scale times: [1,0] with scale 3 gives [1,1,1,0,0,0]. Unwritten
        // tail bytes are copied as 0.
        byte[] largeArray = new byte[smallArray.length * scale];
        for (int index = 0; index < largeArray.length; index++) {
            int newIndex = index / scale;
            largeArray[index] = smallArray[newIndex];
        }
        return largeArray;
    }
}
