/*
 * Tells the home screen whether to show a guide prompt, and the prompt and button text for it.
 */
package com.belnofen.gold.model.user;

/**
 * 首页引导提示.
 */
public class GuidanceInfo {

    /**
     * False until set, so an object never filled in says not to show.
     */
    private boolean guidanceShowFlag;   //是否显示
    private String guidanceDesc;   //提示文字
    private String guidanceButtonText;   //按钮文字

    public boolean isGuidanceShowFlag() {
        return guidanceShowFlag;
    }

    public void setGuidanceShowFlag(boolean guidanceShowFlag) {
        this.guidanceShowFlag = guidanceShowFlag;
    }

    public String getGuidanceDesc() {
        return guidanceDesc;
    }

    public void setGuidanceDesc(String guidanceDesc) {
        this.guidanceDesc = guidanceDesc;
    }

    public String getGuidanceButtonText() {
        return guidanceButtonText;
    }

    public void setGuidanceButtonText(String guidanceButtonText) {
        this.guidanceButtonText = guidanceButtonText;
    }
}
