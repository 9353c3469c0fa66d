// Stand-in for the vendor game SDK's role report (the game's role, zone, party and lists), built
// with its Builder. The SDK reports it to its data server; here it becomes the event's JSON.
package com.bytedance.ttgame.rocketapi.account;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CpUploadInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private CpUploadInfo() {
    }

    /**
     * The fields that were set, as JSON.
     */
    public JSONObject toJson() {
        return new JSONObject(values);
    }

    public static class Builder {
        private final CpUploadInfo info = new CpUploadInfo();

        /**
         * A null value leaves the field unset, as a field's default would.
         */
        private Builder set(String key, Object value) {
            if (value != null) {
                info.values.put(key, value);
            }
            return this;
        }

        public Builder setType(String v) { return set("type", v); }
        public Builder setZoneid(String v) { return set("zoneid", v); }
        public Builder setZonename(String v) { return set("zonename", v); }
        public Builder setRoleid(String v) { return set("roleid", v); }
        public Builder setRolename(String v) { return set("rolename", v); }
        public Builder setProfessionid(String v) { return set("professionid", v); }
        public Builder setProfession(String v) { return set("profession", v); }
        public Builder setGender(String v) { return set("gender", v); }
        public Builder setRolelevel(String v) { return set("rolelevel", v); }
        public Builder setPower(String v) { return set("power", v); }
        public Builder setVip(String v) { return set("vip", v); }
        public Builder setPartyid(String v) { return set("partyid", v); }
        public Builder setPartyname(String v) { return set("partyname", v); }
        public Builder setPartyroleid(String v) { return set("partyroleid", v); }
        public Builder setPartyrolename(String v) { return set("partyrolename", v); }
        public Builder setChapter(String v) { return set("chapter", v); }
        public Builder setProfessionroleid(String v) { return set("professionroleid", v); }
        public Builder setProfessionrolename(String v) { return set("professionrolename", v); }
        public Builder setServerId(String v) { return set("serverId", v); }
        public Builder setServerName(String v) { return set("serverName", v); }
        public Builder setBalanceids(List<String> v) { return set("balanceids", v); }
        public Builder setBalancenames(List<String> v) { return set("balancenames", v); }
        public Builder setBalancenums(List<String> v) { return set("balancenums", v); }
        public Builder setRoleids(List<String> v) { return set("roleids", v); }
        public Builder setIntimacys(List<String> v) { return set("intimacys", v); }
        public Builder setNexusids(List<String> v) { return set("nexusids", v); }
        public Builder setNexusnames(List<String> v) { return set("nexusnames", v); }
        public Builder setListids(List<String> v) { return set("listids", v); }
        public Builder setListnames(List<String> v) { return set("listnames", v); }
        public Builder setNums(List<String> v) { return set("nums", v); }
        public Builder setCoins(List<String> v) { return set("coins", v); }
        public Builder setCosts(List<String> v) { return set("costs", v); }

        public CpUploadInfo build() {
            return info;
        }
    }
}
