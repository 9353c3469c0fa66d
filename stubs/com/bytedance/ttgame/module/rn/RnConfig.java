// Stand-in for the vendor game SDK's "rn" block of its config.
package com.bytedance.ttgame.module.rn;

public class RnConfig {
    public boolean old_version;
}
