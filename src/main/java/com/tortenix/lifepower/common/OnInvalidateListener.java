/*
 * Callback interface whose one method receives a URL string when invoked.
 */
package com.tortenix.lifepower.common;

public interface OnInvalidateListener {

    void onInvalidate(String url);
}
