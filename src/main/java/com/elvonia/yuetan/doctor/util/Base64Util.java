package com.elvonia.yuetan.doctor.util;

public class Base64Util {

    // base64中 3个byte 等于 4个(char)
    public static byte[] decode(String str, int flags) {
        return decode(str.getBytes(), flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return decode(input, 0, input.length, flags);
    }

    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        // len * 3 / 4：输出容量最大的值，实际输出可能会更少
        Base64Decoder decoder = new Base64Decoder(flags, new byte[len * 3 / 4]);

        // 传入参数(字符转换后的数组，字符开始下标，字符转换后数组的长度),final(true标志着解码结束)
        if (!decoder.process(input, offset, len, true)) {
            // Invalid input throws rather than returning a partial result.
            throw new IllegalArgumentException("bad base-64");
        }

        // Maybe we got lucky and allocated exactly enough output space.
        if (decoder.byteCount == decoder.buffer.length) {
            // 如果说byteCount返回的字符总个数和容量相等，则直接返回
            return decoder.buffer;
        }

        // Need to shorten the array, so allocate a new one of the right size and copy.
        // 字符总个数少于容量了，截取实际的字符数组返回
        byte[] temp = new byte[decoder.byteCount];
        // Trims to the real length so callers never see unused trailing bytes.
        System.arraycopy(decoder.buffer, 0, temp, 0, decoder.byteCount);
        return temp;
    }

    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }

    public static byte[] encode(byte[] input, int offset, int len, int flags) {

        Base64Encoder encoder = new Base64Encoder(flags, null);

        // Compute the exact length of the array we will produce.
        // 计算最终生成的char的准确长度

        int outputLen = len / 3 * 4; // 每3个byte编码后为4个(char)

        if (encoder.doPadding) {
            // Pad the output length to a multiple of four.
            if (len % 3 > 0) {
                // With padding, a partial group still takes 4 chars: 4 bytes give 4+4 = 8.
                outputLen += 4;
            }
        } else {
            // Output length is exact.
            switch (len % 3) {
                case 1:
                    outputLen += 2;
                    break;
                case 2:
                    outputLen += 3;
                    break;
                default:
                case 0:
                    break;
            }
        }

        // 根据是否有换行符设置
        if (encoder.doNewline && len > 0) {
            // 计算并加上换行符的长度（每57个输入byte一行）
            int lines = 1 + (len - 1) / 57;
            // 每一行一个lineSeparator
            outputLen += (encoder.doCr ? 2 : 1) * lines;
        }
        // Prepare the buffer.
        encoder.buffer = new byte[outputLen];

        // Do it.
        // 传入参数(字符转换后的数组，字符开始下标，字符转换后数组的长度),final(true标志着编码结束)
        encoder.process(input, offset, len, true);
        // Checked only when assertions are on; the precomputed size must match exactly.
        assert(encoder.byteCount == outputLen);
        return encoder.buffer;
    }

    private Base64Util() {
    }
}
