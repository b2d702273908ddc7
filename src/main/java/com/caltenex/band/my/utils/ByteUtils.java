/*
 * Converts between byte arrays and integers, hex text and colon-separated MAC strings. Bytes are
 * masked with 0xFF before use, so negative Java bytes read as 0 to 255.
 */
package com.caltenex.band.my.utils;

/**
 * 字节数组工具
 */
public class ByteUtils {

    /**
     * 将byte数组转换成以空格分隔的16进制字符串，每个字节长度为2，不足则补零
     */
    public static String byte2hex(byte[] bytes) {
        String result = "";
        String hex;
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is masked, left-padded to two digits and prefixed with a space, so {0x0A,
            // (byte) 0xFF} gives " 0a ff" with a leading space.
            hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result += " " + hex;
        }
        return result;
    }

    public static int byte2int(byte b) {
        return b & 0xFF;
    }

    /**
     * 将两个字节转化成一个int
     */
    public static int twoBytes2int(byte b1, byte b2) {
        // Big-endian, with b1 as the high byte, so 0x12 and 0x34 give 0x1234, which is 4660.
        return (((b1 & 0xff) << 8) + (b2 & 0xff));
    }

    /**
     * 将一个int按照高八位在前保存为两个字节byte数组
     *
     * @param src 需要转换的int
     */
    public static byte[] int2twoBytes(int src) {
        // Only the low 16 bits of src survive, high byte first, so 0x12345 gives {0x23, 0x45}.
        byte[] bytes = new byte[2];
        //将高八位放在低字节，低八位放在高字节
        bytes[0] = (byte) ((src >> 8) & 0xff);
        bytes[1] = (byte) (src & 0xff);
        return bytes;
    }

    /**
     * 将一个长整型用四个字节表示
     *
     * @param src 需要转换的long类型
     */
    public static byte[] long2fourBytes(long src) {
        // Keeps the low 32 bits, most significant first, so 0x01020304 gives {0x01, 0x02, 0x03,
        // 0x04}.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) ((src >> 24) & 0xff);
        bytes[1] = (byte) ((src >> 16) & 0xff);
        bytes[2] = (byte) ((src >> 8) & 0xff);
        bytes[3] = (byte) (src & 0xff);
        return bytes;
    }

    /**
     * 将长度为4的字节数组转换位long
     */
    public static long fourBytes2long(byte[] src) {
        // Reads src[0] as the lowest byte, the reverse of the order long2fourBytes writes, so
        // {0x01, 0x02, 0x03, 0x04} gives 0x04030201. The long cast keeps a top byte of 0xFF
        // positive instead of letting the int shift go negative.
        return (((long) (src[3] & 0xff) << 24) + ((src[2] & 0xff) << 16) + ((src[1] & 0xff) << 8) + (src[0] & 0xff));
    }

    /**
     * 将MAC地址转换成二进制数组
     *
     * @param address MAC地址
     */
    public static byte[] getMacBytes(String address) {
        byte[] bytes = new byte[6];
        String[] strArr = address.split(":");
        for (int i = 0; i < strArr.length; i++) {
            // "AA:BB:CC:DD:EE:FF" fills all six bytes. Fewer parts leave trailing zeros, more than
            // six throw ArrayIndexOutOfBoundsException, and a non-hex part throws
            // NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(strArr[i], 16);
        }
        return bytes;
    }

    /**
     * 将长度为3的byte[]转换成一个整数，低字节在前；所有byte都是0xff时返回0
     */
    public static int smallBytes2Int(byte[] src) {
        int value;
        if (hasNonFfByte(src)) {
            // Little-endian over three bytes, so at least three bytes are needed. Shifting src[2]
            // left 24 and then unsigned right 8 places it in bits 16 to 23 without sign extension,
            // so {0x01, 0x02, 0x03} gives 0x030201, which is 197121.
            value = (src[0] & 0xFF) | (src[1] << 8 & 0xFF00) | (src[2] << 24 >>> 8);
        } else {
            // An array whose bytes are all 0xFF, or an empty array, yields 0.
            value = 0;
        }
        return value;
    }

    /**
     * 如果数组中的所有byte都是0xff,则返回false,否则返回true
     */
    private static boolean hasNonFfByte(byte[] src) {
        for (byte b : src) {
            if (b != (byte) 0xff) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将长度为3的byte[]转换成一个整数，高字节在前
     */
    public static int bigBytes2Int(byte[] src) {
        // Same packing with src[0] as the high byte, so {0x01, 0x02, 0x03} gives 0x010203, which
        // is 66051.
        return (src[2] & 0xFF) | (src[1] << 8 & 0xFF00) | (src[0] << 24 >>> 8);
    }

}
