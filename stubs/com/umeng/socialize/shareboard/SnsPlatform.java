/*
 * Stand-in for Umeng share (com.umeng.socialize), which no registry serves: a platform entry of the
 * share board.
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
