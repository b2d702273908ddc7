/*
 * Holds one outgoing band command: an int command code, an optional byte payload, and a string and
 * an int type that the code here only stores and returns.
 */
package com.caltenex.band.my.ble.command;

public class CommandPacket {

    private int cmd;
    private byte[] data;
    private String content;
    private int type;

    public CommandPacket() {
    }

    public CommandPacket(int cmd) {
        this.cmd = cmd;
    }

    public CommandPacket(byte[] data, int cmd) {
        this.data = data;
        this.cmd = cmd;
    }


    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The hash is cmd times 37 plus the sum of the signed payload bytes, so cmd 3 with data {1,
     * -2} gives 111 + 1 - 2 = 110. The payload must be set first, because the loop walks it
     * directly.
     */
    @Override
    public int hashCode() {
        int hashCode = cmd * 37;
        for (byte dataByte : data) {
            hashCode += dataByte;
        }
        return hashCode;
    }

}
