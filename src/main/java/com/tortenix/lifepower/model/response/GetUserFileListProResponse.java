/*
 * Adds nothing to Result, and only gives this response its own type.
 */
package com.tortenix.lifepower.model.response;

public class GetUserFileListProResponse extends Result{
}
