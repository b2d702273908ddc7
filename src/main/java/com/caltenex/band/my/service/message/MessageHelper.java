/*
 * Declares an empty class in the message package with no members.
 */
package com.caltenex.band.my.service.message;

public class MessageHelper {
}
