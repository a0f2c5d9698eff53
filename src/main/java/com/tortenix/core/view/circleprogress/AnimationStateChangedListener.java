package com.tortenix.core.view.circleprogress;

/**
 * Base interface to listen for animation state changes.
 * 用来监听动画状态变化的基类的接口
 */
public interface AnimationStateChangedListener {
    /**
     * Callback for animation state changes.
     * 动画状态变化的回调函数
     *
     * @param state The new state.
     */
    void onAnimationStateChanged(AnimationState state);
}
