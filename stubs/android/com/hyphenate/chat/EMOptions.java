// Stand-in for the Easemob (Hyphenate) SDK's EMOptions, the options given to EaseUI init (none are read here).
package com.hyphenate.chat;

public class EMOptions {
}
