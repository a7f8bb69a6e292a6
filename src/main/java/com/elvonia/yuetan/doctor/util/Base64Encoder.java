/*
 * Encodes bytes to Base64 in chunks. Each process call writes its characters from the start of the
 * inherited buffer and sets byteCount to their number, keeping up to two leftover bytes in tail
 * between calls. The call with finish true encodes the leftover bytes, adds padding unless turned
 * off, and ends with a newline when wrapping is on.
 */
package com.elvonia.yuetan.doctor.util;

/**
 * Base64编码器，标志位与 android.util.Base64 相同
 */
class Base64Encoder extends Base64Codec {
    // 标志位（取值同 android.util.Base64）
    static final int NO_PADDING = 1;
    static final int NO_WRAP = 2;
    static final int CRLF = 4;
    static final int URL_SAFE = 8;

    // 每行19组，即57个输入byte、76个字符
    private static final int LINE_GROUPS = 19;

    private static final byte[] ENCODE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final byte[] ENCODE_WEBSAFE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();

    public final boolean doPadding;
    public final boolean doNewline;
    public final boolean doCr;

    private final byte[] alphabet;
    // 上次调用未满3个byte的余数
    private final byte[] tail = new byte[2];
    private int tailLen;
    // 本行还能写的组数
    private int count;

    Base64Encoder(int flags, byte[] output) {
        buffer = output;
        doPadding = (flags & NO_PADDING) == 0;
        doNewline = (flags & NO_WRAP) == 0;
        doCr = (flags & CRLF) != 0;
        alphabet = (flags & URL_SAFE) == 0 ? ENCODE : ENCODE_WEBSAFE;
        // -1 turns wrapping off: each group's decrement moves it further below zero, so it never
        // meets the == 0 test.
        count = doNewline ? LINE_GROUPS : -1;
    }

    boolean process(byte[] input, int offset, int len, boolean finish) {
        // Nothing checks the buffer's size, so the caller must size it for every character and
        // line break.
        byte[] output = buffer;
        int op = 0;
        int p = offset;
        int end = offset + len;

        // 每3个byte编码为4个字符
        while (tailLen + (end - p) >= 3) {
            int v = 0;
            for (int i = 0; i < 3; i++) {
                // Leftover tail bytes come first, then input bytes, so a group can span two calls.
                // For example, tail {1,2} followed by input byte 3 gives v = 0x010203.
                int b = i < tailLen ? tail[i] : input[p++];
                v = (v << 8) | (b & 0xff);
            }
            tailLen = 0;
            output[op++] = alphabet[(v >> 18) & 0x3f];
            output[op++] = alphabet[(v >> 12) & 0x3f];
            output[op++] = alphabet[(v >> 6) & 0x3f];
            output[op++] = alphabet[v & 0x3f];
            // After 19 groups, that is 76 characters, a line break is written and the counter
            // starts again.
            if (--count == 0) {
                if (doCr) output[op++] = '\r';
                output[op++] = '\n';
                count = LINE_GROUPS;
            }
        }

        if (!finish) {
            // 余下的byte留到下次
            while (p < end) {
                // The loop above leaves fewer than 3 bytes in total, so tail's two slots are
                // always enough.
                tail[tailLen++] = input[p++];
            }
            byteCount = op;
            return true;
        }

        int rest = tailLen + (end - p);
        byte[] last = new byte[rest];
        for (int i = 0; i < rest; i++) {
            last[i] = i < tailLen ? tail[i] : input[p++];
        }
        tailLen = 0;
        if (rest == 1) {
            // One byte is shifted into 12 bits to make two characters. For example, 77 gives 1232,
            // whose top and low 6 bits are 19 and 16, written as "TQ".
            int v = (last[0] & 0xff) << 4;
            output[op++] = alphabet[(v >> 6) & 0x3f];
            output[op++] = alphabet[v & 0x3f];
            if (doPadding) {
                output[op++] = '=';
                output[op++] = '=';
            }
        } else if (rest == 2) {
            // Two bytes fill 18 bits, which are read as three 6-bit characters.
            int v = ((last[0] & 0xff) << 10) | ((last[1] & 0xff) << 2);
            output[op++] = alphabet[(v >> 12) & 0x3f];
            output[op++] = alphabet[(v >> 6) & 0x3f];
            output[op++] = alphabet[v & 0x3f];
            if (doPadding) {
                output[op++] = '=';
            }
        }
        // 最后一行也以换行结束
        if (doNewline && (rest > 0 || (op > 0 && count != LINE_GROUPS))) {
            if (doCr) output[op++] = '\r';
            output[op++] = '\n';
        }
        byteCount = op;
        return true;
    }
}
