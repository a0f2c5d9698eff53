package com.tortenix.core.view.circleprogress;

/**
 * Possible modes of displaying text inside the view.
 * 文本模式
 */
public enum TextMode {

    /**
     * Only PERCENT and VALUE take their text from the current value.
     */
    TEXT,   // custom text
    PERCENT,// percentage of value to max
    VALUE   // raw value
}
