/*
 * Buffers pending band commands in two structures: a FIFO list for ordinary commands and nine
 * fixed slots indexed by priority 0 to 8, each holding at most one packet. insertCmdQueue routes a
 * packet by the sign of its priority. remove drains the FIFO list completely before it looks at
 * any slot, then takes the lowest-index filled slot. hasCmd checks both structures, while isEmpty
 * checks only the FIFO list.
 */
package com.caltenex.band.my.ble.command;

import com.caltenex.band.my.ble.utils.BleConstant;

import java.util.ArrayList;
import java.util.LinkedList;

public class CommandQueue {

    /**
     * A negative priority sends a packet to the common list instead of a slot.
     */
    public static final int PRIORITY_NONE = -1;

    public static final int PRIORITY_0 = 0;
    public static final int PRIORITY_1 = 1;
    public static final int PRIORITY_2 = 2;
    public static final int PRIORITY_3 = 3;
    public static final int PRIORITY_4 = 4;
    public static final int PRIORITY_5 = 5;
    public static final int PRIORITY_6 = 6;
    public static final int PRIORITY_7 = 7;
    public static final int PRIORITY_8 = 8;

    /**
     * These repeat the values of PRIORITY_2, 3, 7 and 8, so they address the same slots.
     */
    public static final int PRIORITY_2_ALT = 2;
    public static final int PRIORITY_3_ALT = 3;
    public static final int PRIORITY_7_ALT = 7;
    public static final int PRIORITY_8_ALT = 8;

    private LinkedList<CommandPacket> commonQueue;
    /**
     * Indexed by priority; a null entry means the slot is empty.
     */
    private ArrayList<CommandPacket> pushQueue;

    /**
     * When the common list reaches this size, new packets are inserted at index 19 instead of
     * appended. Earlier overflow entries are pushed further back and nothing is dropped, so the
     * list can grow past 20.
     */
    private int maxCommonSize = 20;

    public CommandQueue() {
        super();
        commonQueue = new LinkedList<>();
        pushQueue = new ArrayList<>();
        initPushQueue();
    }

    private void initPushQueue() {
        // Fills the nine slots 0 to 8 with null, because ArrayList.set needs an existing index.
        for (int i = 0; i <= PRIORITY_8; i++) {
            pushQueue.add(i, null);
        }
    }

    /***
     * 插入一般优先级命令
     */
    public void insertCommonQueue(CommandPacket cmdPacket) {
        // 这些命令不替换队列中已有的同类命令
        int cmd = cmdPacket.getCmd();
        // Codes 8195, 8194, 4 and SYNC_OUT_DATA (0x33, widened to 51) are always queued again. Any
        // other code replaces the first queued packet with the same code and keeps that packet's
        // position in line.
        if (cmd != 8195 && cmd != 8194
                && cmd != 4 && cmd != BleConstant.SYNC_OUT_DATA) {
            for (CommandPacket commandPacket : commonQueue) {
                if (commandPacket.getCmd() == cmdPacket.getCmd()) {
                    // indexOf falls back to identity equality, since CommandPacket does not
                    // override equals. set is not a structural change and the method returns at
                    // once, so the running iterator is not invalidated.
                    int commandPacketIndex = commonQueue.indexOf(commandPacket);
                    commonQueue.set(commandPacketIndex, cmdPacket);
                    return;
                }
            }
        }
        if (commonQueue.size() >= maxCommonSize) {
            commonQueue.add(maxCommonSize - 1, cmdPacket);
        } else {
            commonQueue.add(cmdPacket);
        }
    }

    /***
     * 插入特定优先级命令
     */
    public void insertPushQueue(CommandPacket cmdPacket, int priority) {
        // The priority must be 0 to 8 or set throws. A packet already in the slot is overwritten
        // without notice.
        pushQueue.set(priority, cmdPacket);
    }

    public void insertCmdQueue(CommandPacket cmdPacket, int priority) {
        if (priority >= 0) {
            insertPushQueue(cmdPacket, priority);
        } else {
            insertCommonQueue(cmdPacket);
        }
    }

    /***
     * 移除优先级高的命令,保持FIFO
     */
    public CommandPacket remove() {
        CommandPacket cmdPacket;
        // Slots are served only while the common list is empty, lowest index first, and each slot
        // is cleared when it is taken. The method returns null when both structures are empty.
        if (commonQueue.size() <= 0) {
            cmdPacket = null;
            for (int i = 0; i < pushQueue.size(); i++) {
                cmdPacket = pushQueue.get(i);
                if (cmdPacket != null) {
                    pushQueue.set(i, null);
                    return cmdPacket;
                }
            }
        } else {
            cmdPacket = commonQueue.remove(0);
        }
        return cmdPacket;
    }

    public boolean isEmpty() {
        return commonQueue.isEmpty();
    }

    /**
     * common 队列中待发命令的数量
     */
    public int commonQueueSize() {
        return commonQueue.size();
    }

    /**
     * 是否有待发送的命令
     */
    public boolean hasCmd() {
        for (CommandPacket cmdPacket : pushQueue) {
            if (cmdPacket != null) {
                return true;
            }
        }
        return commonQueueSize() > 0;
    }
}
