package com.caltenex.band.my.ui.adapter.model;

/**
 * A band function in the device function list: its name, its number on the band and whether it
 * is switched on. The list's check box shows the enabled state.
 */
public class DeviceFunction {
    private String name;
    private boolean enabled;
    private byte number;

    public DeviceFunction(String name, boolean enabled, byte number) {
        this.name = name;
        this.enabled = enabled;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public byte getNumber() {
        return number;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isChecked() {
        return enabled;
    }
}
