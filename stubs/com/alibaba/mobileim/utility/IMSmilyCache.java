/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: the emoticon cache handed to notification tips.
 */
package com.alibaba.mobileim.utility;

public class IMSmilyCache {
}
