// Stand-in for the pay SDK's web bridge method XPayBindCard (its pages' bridge is not rebuilt).
package com.android.ttcjpaysdk.base.h5.xbridge.bridge;

public class XPayBindCard extends XPayMethod {
}
