package com.bytedance.sdk.open.aweme.openprofile.settings;

/**
 * The open profile module's settings.
 */
public final class ProfileSettings {
    private static final ProfileConfig CONFIG = new ProfileConfig();

    private ProfileSettings() {
    }

    public static ProfileConfig getConfig() {
        return CONFIG;
    }

    public static final class ProfileConfig {
        /** How many videos an MLBB card shows at most. */
        private final int mlbbMaxVideoCount = 5;

        public int getMlbbMaxVideoCount() {
            return mlbbMaxVideoCount;
        }
    }
}
