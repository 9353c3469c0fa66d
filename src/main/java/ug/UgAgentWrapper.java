/*
 * Subclasses UGAgent without adding or overriding anything, inheriting all its behavior.
 */
package ug;

import com.lannorio.ug.UGAgent;

public class UgAgentWrapper extends UGAgent {
}
