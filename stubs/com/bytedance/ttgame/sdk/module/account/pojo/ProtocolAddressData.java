// Stand-in for the vendor game SDK's agreement addresses.
package com.bytedance.ttgame.sdk.module.account.pojo;

public class ProtocolAddressData {
    public String userAgreementUrl;
    public String privacyPolicyUrl;
}
