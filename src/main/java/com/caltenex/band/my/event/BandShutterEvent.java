/*
 * Empty marker type with no fields; only the class itself carries meaning.
 */
package com.caltenex.band.my.event;

public class BandShutterEvent {
}
