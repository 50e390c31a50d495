/*
 * Holds one member's name, OAID, channel and device data. There are no getters: Gson reads the
 * private fields directly, so each field name becomes its JSON key.
 */
package com.weldavia.tknew.bean;

/**
 * A member as "api/addmember" takes it, sent as JSON.
 */
public class MemberBean {
    private final String name;
    private final String oaid;
    private final String channel;
    private final String brand;
    private final String manufacturer;
    private final String systemVersion;

    public MemberBean(String name, String oaid, String channel, String brand, String manufacturer, String systemVersion) {
        this.name = name;
        this.oaid = oaid;
        this.channel = channel;
        this.brand = brand;
        this.manufacturer = manufacturer;
        this.systemVersion = systemVersion;
    }
}
