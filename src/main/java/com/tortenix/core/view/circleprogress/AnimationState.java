/*
 * Lists animation phases: idle, spinning with its two ending steps, and animating.
 */
package com.tortenix.core.view.circleprogress;

public enum AnimationState {

    IDLE,

    SPINNING,
    END_SPINNING,
    END_SPINNING_START_ANIMATING,
    START_ANIMATING_AFTER_SPINNING,

    ANIMATING

}
