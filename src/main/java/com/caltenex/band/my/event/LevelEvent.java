/*
 * Carries a single public int level set at construction.
 */
package com.caltenex.band.my.event;

public class LevelEvent {

    public int level;

    public LevelEvent(int level) {
        this.level = level;
    }

}
