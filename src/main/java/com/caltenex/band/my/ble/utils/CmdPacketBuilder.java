/*
 * Builds outgoing packets in two frame formats. The first puts a 12-byte inner header and the
 * payload inside a WeChat protobuf message. It then prefixes an 8-byte outer header holding total
 * length, request command and transaction number. The second is a 5-byte header followed by the
 * raw payload. cmdFormat turns a command and sub-command into the one-byte code the second format
 * needs, or passes the command through for the first, so callers pick a version, map the command,
 * then call the matching builder.
 */
package com.caltenex.band.my.ble.utils;

import MmBp.Wechat;

import com.caltenex.band.my.utils.AppConstants;
import com.caltenex.band.my.utils.ByteUtils;
import com.google.protobuf.ByteString;

public class CmdPacketBuilder {

    /**
     * Only FIRST_VERSION is tested in cmdFormat, so any other value takes the second-version
     * mapping.
     */
    public static final int FIRST_VERSION = 2001;
    public static final int SECOND_VERSION = 2002;
    private static final int HEADER_LENGTH = 8;

    /**
     * 第一版
     * cmd 发送命令
     */
    public static byte[] getFirstVersionWriteData(int reqCmd, int cmd, byte[] data, int transNo) {
        byte[] body = buildFirstVersionHeader(cmd, data);
        ByteString byteString = null;
        byte[] sendDatas = null;
        if (body != null) {
            byteString = ByteString.copyFrom(body);

            // reqCmd must be 30001 or 20002. Any other value leaves sendDatas null, and the length
            // computation below then throws NullPointerException.
            switch (reqCmd) {
                case 30001:
                    Wechat.BasePush basePush = Wechat.BasePush.newBuilder().build();
                    Wechat.RecvDataPush recvData = Wechat.RecvDataPush.newBuilder()
                            .setBasePush(basePush)
                            .setType(Wechat.EmDeviceDataType.EDDT_manufatureSvr)
                            .setData(byteString)
                            .build();
                    sendDatas = recvData.toByteArray();
                    break;
                case 20002:
                    Wechat.BaseResponse send = Wechat.BaseResponse.newBuilder()
                            .setErrCode(0)
                            .build();
                    Wechat.SendDataResponse.SendDataResponseBuilder sendDataRespBuilder = Wechat.SendDataResponse.newBuilder()
                            .setBaseResponse(send);
                    if (body != null) {
                        sendDataRespBuilder.setData(byteString);
                    }
                    Wechat.SendDataResponse sendResp = sendDataRespBuilder.build();
                    sendDatas = sendResp.toByteArray();
                    break;
            }
        }
        // The outer length counts the 8 header bytes too: a 20-byte protobuf gives 28.
        int length = sendDatas.length + HEADER_LENGTH;
        byte[] dataBuilder = new byte[length];
        // Bytes 0 and 1 are fixed markers (0xFE, 0x01), followed by two-byte length, request
        // command and transaction number from ByteUtils.int2twoBytes.
        dataBuilder[0] = -2;
        dataBuilder[1] = 0x01;
        byte[] lengthBytes = ByteUtils.int2twoBytes(length);
        dataBuilder[2] = lengthBytes[0];
        dataBuilder[3] = lengthBytes[1];
        byte[] cmdBytes = ByteUtils.int2twoBytes(reqCmd);
        dataBuilder[4] = cmdBytes[0];
        dataBuilder[5] = cmdBytes[1];
        byte[] transNoBytes = ByteUtils.int2twoBytes(transNo);
        dataBuilder[6] = transNoBytes[0];
        dataBuilder[7] = transNoBytes[1];
        System.arraycopy(sendDatas, 0, dataBuilder, 8, sendDatas.length);
        return dataBuilder;
    }

    private static byte[] buildFirstVersionHeader(int cmd, byte[] data) {
        int length = data != null ? data.length : 0;
        // The inner frame is 12 header bytes followed by the data. With 3 data bytes the buffer is
        // 15 long and its length field holds 15. Null data gives a 12-byte header-only frame.
        byte[] buffer = new byte[12 + length];
        System.arraycopy(AppConstants.MARKER_BYTES, 0, buffer, 0, 2);//标志
        int type = 1;//类型
        System.arraycopy(ByteUtils.int2twoBytes(type), 0, buffer, 2, 2);
        System.arraycopy(ByteUtils.int2twoBytes(buffer.length), 0, buffer, 4, 2);//包的数据的总长度
        System.arraycopy(ByteUtils.int2twoBytes(cmd), 0, buffer, 6, 2);//表示命令
        // Version and sequence fields are always written as 0.
        int version = 0;
        System.arraycopy(ByteUtils.int2twoBytes(version), 0, buffer, 8, 2);//版本号
        int seq = 0;
        System.arraycopy(ByteUtils.int2twoBytes(seq), 0, buffer, 10, 2);//序列号
        if (length > 0) {
            System.arraycopy(data, 0, buffer, 12, length);
        }

        return buffer;
    }

    /**
     * 第二版
     * cmd 发送数据包的命令
     */
    public static byte[] getSecondVersionWriteData(int cmd, byte[] data) {
        // With 2 data bytes the frame is 7 long and xor[3] holds 7.
        int length = 5 + (data != null ? data.length : 0);
        byte[] xor = new byte[length];
        xor[0] = -2;
        xor[1] = -22;
        xor[2] = 0x10;
        // Length and cmd are cast to one byte each, so values above 255 keep only their low 8 bits
        // and values 128 to 255 become negative bytes.
        xor[3] = (byte) xor.length;//命令长度
        xor[4] = (byte) cmd;//命令内容
        if ((data != null) && data.length > 0) {
            System.arraycopy(data, 0, xor, 5, data.length);
        }
        return xor;
    }

    /**
     * Only the second format maps commands. For cmd 8194 and 8195 the code also depends on subCmd,
     * so cmdFormat(2002, 8194, 6) gives 0x16. The other commands map from cmd alone, and any
     * unlisted cmd or subCmd returns 0.
     */
    public static int cmdFormat(int version, int cmd, int subCmd) {
        if (version == CmdPacketBuilder.FIRST_VERSION) {
            return cmd;
        }
        switch (cmd) {
            case 8193:
                return 0x41;
            case 8194:
                switch (subCmd) {
                    case 1:
                        return 0x11;
                    case 2:
                        return 0x12;
                    case 6:
                        return 0x16;
                    case 7:
                        return 0x17;
                    case 8:
                        return 0x18;
                    default:
                        return 0;
                }
            case 8195:
                switch (subCmd) {
                    case 1:
                        return 0x21;
                    case 7:
                        return 0x27;
                    case 8:
                        return 0x28;
                    default:
                        return 0;
                }
            case 8197:
                return 0x32;
            case 8198:
                return 0x61;
            case 8199:
                return 0x63;
            case 8201:
                return 0x42;
            default:
                return 0;
        }
    }
}
