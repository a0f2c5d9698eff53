/*
 * Adds nothing to Result; the success flag and the server's message are all this answer carries.
 */
package com.tortenix.lifepower.model.response;

public class SendCodeResponse extends Result {
}
