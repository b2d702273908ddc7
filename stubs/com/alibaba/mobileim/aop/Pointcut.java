/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: the point where a custom UI or notification class is attached.
 */
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
