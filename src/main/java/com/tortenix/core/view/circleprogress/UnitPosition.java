package com.tortenix.core.view.circleprogress;

/**
 * Position of unit relative to text.
 * 计量单位位置
 */
public enum UnitPosition {
    /**
     * Each constant places the unit relative to the value text.
     */
    TOP,
    BOTTOM,
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM
}
