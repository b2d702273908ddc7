/*
 * Pins the byte layout that CmdPacketBuilder produces for both protocol versions. It covers
 * second-version packets built from a command and optional data, the mapping of a command and
 * sub-command to a second-version code, and the header fields of a first-version frame.
 */
package com.caltenex.band.my.ble.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CmdPacketBuilderTest {

    @Test
    public void secondVersionFramesHeaderLengthCommandAndData() {
        // The length byte counts the whole packet: three header bytes, itself, the command and two
        // data bytes give 7, and with null data it is 5.
        byte[] packet = CmdPacketBuilder.getSecondVersionWriteData(0x12, new byte[]{(byte) 175, 65});
        assertArrayEquals(new byte[]{(byte) 0xFE, (byte) 0xEA, 0x10, 7, 0x12, (byte) 175, 65}, packet);
        assertArrayEquals(new byte[]{(byte) 0xFE, (byte) 0xEA, 0x10, 5, 49},
                CmdPacketBuilder.getSecondVersionWriteData(49, null));
    }

    @Test
    public void commandsMapToSecondVersionCodesWithTheirSubCommand() {
        assertEquals(0x12, CmdPacketBuilder.cmdFormat(CmdPacketBuilder.SECOND_VERSION, 8194, 2));
        assertEquals(0x16, CmdPacketBuilder.cmdFormat(CmdPacketBuilder.SECOND_VERSION, 8194, 6));
        // Sub-command 3 has no second-version code and yields 0, while under FIRST_VERSION the
        // command comes back unchanged.
        assertEquals(0, CmdPacketBuilder.cmdFormat(CmdPacketBuilder.SECOND_VERSION, 8194, 3));
        assertEquals(8194, CmdPacketBuilder.cmdFormat(CmdPacketBuilder.FIRST_VERSION, 8194, 2));
    }

    @Test
    public void firstVersionWrapsTheBodyInAnAirSyncFrame() {
        byte[] frame = CmdPacketBuilder.getFirstVersionWriteData(20002, 6, new byte[]{1, 2, 3, 4}, 9);
        assertEquals((byte) 0xFE, frame[0]);
        assertEquals(1, frame[1]);
        // Bytes 2–3 hold the total frame length and bytes 4–5 the command, both big-endian; the
        // last argument lands at index 7.
        assertEquals(frame.length, ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF));
        assertEquals(20002, ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF));
        assertEquals(9, frame[7]);
    }
}
