/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: the sleep info the store's querySleepInfo returns (obfuscated name a.g), a SleepTimeInfo.
 */
package com.yc.pedometer.a;

import com.yc.pedometer.model.SleepTimeInfo;

public class g extends SleepTimeInfo {
}
