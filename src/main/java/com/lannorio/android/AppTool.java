/*
 * Reads the app's own package metadata (label, package name, version) and signing certificate
 * fingerprints through the PackageManager of the Context given to createInstance. getSignInfo
 * chains getPackageName, getSignatures and getSignatureHash to turn each signing certificate into
 * a colon-separated hex digest. Failed lookups are printed and answered with null, 0 or empty
 * results instead of exceptions.
 */
package com.lannorio.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.ArrayList;

public class AppTool {
  private static AppTool instance = null;
  /**
   * These names go to MessageDigest.getInstance through getSignatureHash, so they must be
   * algorithm names the platform provider accepts.
   */
  public static final String MD5 = "MD5";//签名摘要算法
  public static final String SHA1 = "SHA1";//签名摘要算法
  public static final String SHA256 = "SHA256";//签名摘要算法
  private final Context context;

  public static AppTool createInstance(Context context) {
    assert instance == null;

    instance = new AppTool(context);
    return instance;
  }

  public static AppTool getInstance() {
    assert instance != null;
    return instance;
  }

  private AppTool(Context context) {
    this.context = context;
  }

  public String getAppName() {
    try {
      PackageManager pm = context.getPackageManager();

      CharSequence label = pm.getApplicationLabel(context.getApplicationInfo());
      if (label != null && label.length() > 0) {
        return label.toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Null is returned both when the lookup fails and when the label is empty.
    return null;
  }

  public String getPackageName() {
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
      return packageInfo.packageName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return null;
    }
  }

  public int getVersionCode() {
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
      return packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      // Zero stands for failure here.
      return 0;
    }
  }

  public String getVersionName() {
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
      return packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  private Signature[] getSignatures(Context context, String packageName) {
    // The empty array is returned on any failure, so getSignInfo then yields an empty list.
    Signature[] signature = new Signature[0];
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      return packageInfo.signatures;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return signature;
  }

  private String getSignatureHash(Signature signature, String type) {
    String signHex = "";
    byte[] signData = signature.toByteArray();
    try {
      MessageDigest messageDigest = MessageDigest.getInstance(type);
      byte[] publicKey = messageDigest.digest(signData);

      StringBuilder builder = new StringBuilder();
      for (byte b : publicKey) {
        // OR-ing 0x100 forces three hex digits, so the substring keeps a leading zero; for byte
        // 0x0A, 0x10A gives "10a", then "0a", then "0A:".
        builder.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3).toUpperCase()).append(":");
      }
      // Drops the trailing colon; on any exception, including an unknown algorithm name, signHex
      // stays empty.
      signHex = builder.substring(0, builder.length() - 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return signHex;
  }

  /**
   * Returns one entry per signature, in the order the package manager lists them.
   */
  public ArrayList<String> getSignInfo(String type) {
    ArrayList<String> sign = new ArrayList<>();

    final String packageName = getPackageName();
    Signature[] signs = getSignatures(context, packageName);
    for (Signature signature : signs) {
      String signInfo = getSignatureHash(signature, type);
      sign.add(signInfo);
    }

    return sign;
  }
}
