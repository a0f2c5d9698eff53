package com.tortenix.lifepower.model.bean;

/**
 * Root of the report XML (ArrhythmiaRet); it holds one Item.
 */
public class ArrhythmiaRet {
    private ArrhythmiaRetItem item;

    public ArrhythmiaRetItem getItem() {
        return item;
    }

    public void setItem(ArrhythmiaRetItem item) {
        this.item = item;
    }
}
