/*
 * Decodes Base64 text in chunks with a small state machine. state and value carry a partial group
 * between process calls, and the call with finish true writes out an unpadded last group and
 * resets. Bytes are appended to the inherited buffer from byteCount onward, so the buffer must be
 * big enough for all output. After a malformed sequence the decoder stays failed, and every later
 * call returns false.
 */
package com.elvonia.yuetan.doctor.util;

/**
 * Base64解码器，标志位与 android.util.Base64 相同；字母表以外的字符（如换行）跳过
 */
class Base64Decoder extends Base64Codec {
    private static final int SKIP = -1;
    private static final int EQUALS = -2;
    // 出错后的状态
    private static final int FAILED = 6;

    private static final int[] DECODE = table(
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
    private static final int[] DECODE_WEBSAFE = table(
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");

    private final int[] alphabet;
    // 0-3：本组已读字符数；4：已读一个'='；5：已读完填充
    private int state;
    private int value;

    Base64Decoder(int flags, byte[] output) {
        buffer = output;
        alphabet = (flags & Base64Encoder.URL_SAFE) == 0 ? DECODE : DECODE_WEBSAFE;
    }

    /**
     * Builds a 256-entry lookup indexed by byte value: alphabet characters map to their position
     * 0-63, '=' maps to EQUALS, and every other byte maps to SKIP.
     */
    private static int[] table(String chars) {
        int[] t = new int[256];
        java.util.Arrays.fill(t, SKIP);
        for (int i = 0; i < chars.length(); i++) {
            t[chars.charAt(i)] = i;
        }
        t['='] = EQUALS;
        return t;
    }

    boolean process(byte[] input, int offset, int len, boolean finish) {
        if (state == FAILED) return false;
        byte[] output = buffer;
        int op = byteCount;
        int p = offset;
        int end = offset + len;

        while (p < end) {
            // Masking with 0xff turns negative bytes into 128-255, so the table index stays in
            // range.
            int d = alphabet[input[p++] & 0xff];
            if (d == SKIP) continue;
            switch (state) {
                case 0:
                case 1:
                    // SKIP was already dropped, so the only negative value left is EQUALS, and
                    // padding this early is an error.
                    if (d < 0) return fail();
                    value = (value << 6) | d;
                    state++;
                    break;
                case 2:
                    if (d == EQUALS) {
                        // Two characters give 12 bits, and the top 8 form the one output byte. For
                        // example, "TQ==" gives value 19<<6|16 = 1232, and 1232>>4 = 77.
                        output[op++] = (byte) (value >> 4);
                        state = 4;
                    } else {
                        value = (value << 6) | d;
                        state = 3;
                    }
                    break;
                case 3:
                    if (d == EQUALS) {
                        // Three characters give 18 bits; the top 16 form two bytes and the low 2
                        // bits are dropped.
                        output[op++] = (byte) (value >> 10);
                        output[op++] = (byte) (value >> 2);
                        state = 5;
                    } else {
                        value = (value << 6) | d;
                        output[op++] = (byte) (value >> 16);
                        output[op++] = (byte) (value >> 8);
                        output[op++] = (byte) value;
                        value = 0;
                        state = 0;
                    }
                    break;
                case 4:
                    if (d != EQUALS) return fail();
                    state = 5;
                    break;
                default:
                    // 填充之后不能再有数据
                    return fail();
            }
        }

        if (finish) {
            switch (state) {
                case 1:
                case 4:
                    // 只剩6个bit，或只有一个'='
                    return fail();
                case 2:
                    output[op++] = (byte) (value >> 4);
                    break;
                case 3:
                    output[op++] = (byte) (value >> 10);
                    output[op++] = (byte) (value >> 2);
                    break;
                default:
                    break;
            }
            // Resetting lets the same decoder start on a new input after a complete one.
            state = 0;
            value = 0;
        }
        // Output is counted only here, so a call that fails returns before this line and the bytes
        // it wrote are not counted.
        byteCount = op;
        return true;
    }

    private boolean fail() {
        state = FAILED;
        return false;
    }
}
