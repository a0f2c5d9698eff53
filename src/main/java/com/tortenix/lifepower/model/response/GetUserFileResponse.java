/*
 * Declares no members of its own and reuses everything from Result.
 */
package com.tortenix.lifepower.model.response;

public class GetUserFileResponse extends Result {
}
