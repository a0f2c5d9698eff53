/*
 * Adds a private Status String to Result, with no accessors for it.
 */
package com.tortenix.lifepower.model.response;

public class ApplyAnalyzeResponse extends Result{

    private String Status;
}
