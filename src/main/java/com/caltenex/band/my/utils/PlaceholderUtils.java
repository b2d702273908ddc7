/*
 * Declares an empty class with no fields or methods.
 */
package com.caltenex.band.my.utils;

public class PlaceholderUtils {
}
