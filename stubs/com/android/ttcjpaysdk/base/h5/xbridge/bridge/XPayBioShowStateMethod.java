// Stand-in for the pay SDK's web bridge method XPayBioShowStateMethod (its pages' bridge is not rebuilt).
package com.android.ttcjpaysdk.base.h5.xbridge.bridge;

public class XPayBioShowStateMethod extends XPayMethod {
}
