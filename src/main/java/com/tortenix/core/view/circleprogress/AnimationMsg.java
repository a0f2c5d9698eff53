/*
 * Lists message kinds for starting or stopping spinning, setting a value, and animation ticks.
 */
package com.tortenix.core.view.circleprogress;

enum AnimationMsg {

    START_SPINNING,
    STOP_SPINNING,

    SET_VALUE,
    SET_VALUE_ANIMATED,

    TICK
}
