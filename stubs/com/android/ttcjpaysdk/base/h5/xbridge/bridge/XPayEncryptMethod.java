// Stand-in for the pay SDK's web bridge method XPayEncryptMethod (its pages' bridge is not rebuilt).
package com.android.ttcjpaysdk.base.h5.xbridge.bridge;

public class XPayEncryptMethod extends XPayMethod {
}
