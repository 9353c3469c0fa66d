// Stand-in for the vendor game SDK's location.
package com.bytedance.ttgame.sdk.module.location.model;

public class Location {
}
