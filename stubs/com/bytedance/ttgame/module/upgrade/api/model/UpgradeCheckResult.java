// Stand-in for the vendor game SDK's upgrade check result. The app only turns it into JSON, so no
// field is known from the app; the service that fills it adds its fields.
package com.bytedance.ttgame.module.upgrade.api.model;

public class UpgradeCheckResult {
}
