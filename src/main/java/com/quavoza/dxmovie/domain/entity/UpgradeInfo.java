/*
 * Carries the upgrade decision and the new edition's download details from the version check
 * request.
 */
package com.quavoza.dxmovie.domain.entity;

public class UpgradeInfo {
    /** 是否需要更新，不需要更新为0，强制更新为1 */
    public String isUpdate;
    /** 更新版本信息 */
    public EditionInfo editionInfo;

    /**
     * Any value other than "0" counts as needing an upgrade, including "1" and null, so a missing
     * isUpdate means upgrade.
     */
    public boolean needUpgrade() {
        return !"0".equals(isUpdate);
    }

    /**
     * Only exactly "1" forces the upgrade; any other value that still needs one is optional.
     */
    public boolean isForceUpgrade() {
        return "1".equals(isUpdate);
    }

    public static class EditionInfo {
        /** 安装包下载路径 */
        public String editionUrl;
        /** 版本id */
        public String editionId;
        /** 新版本介绍 */
        public String remark;
    }
}
