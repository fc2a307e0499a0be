package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Version;

/**
 * Wraps a single Version object; null when the answer has none.
 */
public class VersionInfo {
    private Version versionInfo;

    public Version getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(Version versionInfo) {
        this.versionInfo = versionInfo;
    }
}
