// Stand-in for the Easemob (Hyphenate) SDK's group manager. The app has no groups; loading them does nothing.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
