/*
 * A named string-to-string call that MultiChannelAgent dispatches by name.
 */
package com.lannorio.multiplechannel;

public interface MessiMethod {

	String run(String callName, String param);

}
