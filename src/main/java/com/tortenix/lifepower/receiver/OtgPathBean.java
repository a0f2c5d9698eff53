/*
 * Carries the mount path of a storage device as an event object that UsbReceiver posts on RxBus.
 */
package com.tortenix.lifepower.receiver;

public class OtgPathBean {
    private String otgPath;

    public OtgPathBean(String otgPath) {
        this.otgPath = otgPath;
    }

    public String getOtgPath() {
        return otgPath;
    }

    public void setOtgPath(String otgPath) {
        this.otgPath = otgPath;
    }
}
