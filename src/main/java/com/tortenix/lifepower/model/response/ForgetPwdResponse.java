/*
 * Adds nothing to Result; only Result, Msg and ID are read from this answer.
 */
package com.tortenix.lifepower.model.response;

public class ForgetPwdResponse extends Result {
}
