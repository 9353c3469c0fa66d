/*
 * Supplies an empty channel name when no concrete KS agent is configured.
 */
package com.lannorio.ks;

public class DefaultKSAgent extends KSAgent {

    @Override
    public String getChannel() {
        return "";
    }

}
