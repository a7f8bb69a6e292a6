package com.elvonia.yuetan.doctor.util;

/**
 * Base64编解码器的公共状态
 */
abstract class Base64Codec {
    // 输出缓冲区
    public byte[] buffer;

    // 已写入输出缓冲区的字节数
    public int byteCount;
}
