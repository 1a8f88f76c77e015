/*
 * Carries two link strings and a description text as a plain bean with no logic.
 */
package com.belnofen.gold.model.common;

public class PromptInfo {

    /**
     * The two link fields begin with a capital letter while their accessors use
     * getDisclaimerUrl-style names, so mapping by field name and mapping by accessor name see
     * differently cased keys.
     */
    private String DisclaimerUrl;
    private String PrivacyPolicyUrl;
    private String protocolDesc;

    public String getDisclaimerUrl() {
        return DisclaimerUrl;
    }

    public void setDisclaimerUrl(String DisclaimerUrl) {
        this.DisclaimerUrl = DisclaimerUrl;
    }

    public String getPrivacyPolicyUrl() {
        return PrivacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String PrivacyPolicyUrl) {
        this.PrivacyPolicyUrl = PrivacyPolicyUrl;
    }

    public String getProtocolDesc() {
        return protocolDesc;
    }

    public void setProtocolDesc(String protocolDesc) {
        this.protocolDesc = protocolDesc;
    }
}
