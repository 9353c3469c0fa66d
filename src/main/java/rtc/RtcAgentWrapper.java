/*
 * Subclasses NewRTCAgent without adding or overriding anything, inheriting all its behavior.
 */
package rtc;

import com.lannorio.rtc.NewRTCAgent;

public class RtcAgentWrapper extends NewRTCAgent {
}
