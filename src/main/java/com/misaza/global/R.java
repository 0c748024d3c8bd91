package com.misaza.global;

/**
 * Resource names of the SDK; ResUtil finds their ids by name in the running app.
 */
public final class R {
    public static final class attr {
        public static final String hg_rv_backgroundColor = "hg_rv_backgroundColor";
        public static final String hg_rv_backgroundPressColor = "hg_rv_backgroundPressColor";
        public static final String hg_rv_cornerRadius = "hg_rv_cornerRadius";
        public static final String hg_rv_strokeWidth = "hg_rv_strokeWidth";
        public static final String hg_rv_strokeColor = "hg_rv_strokeColor";
        public static final String hg_rv_strokePressColor = "hg_rv_strokePressColor";
        public static final String hg_rv_textPressColor = "hg_rv_textPressColor";
        public static final String hg_rv_isRadiusHalfHeight = "hg_rv_isRadiusHalfHeight";
        public static final String hg_rv_isWidthHeightEqual = "hg_rv_isWidthHeightEqual";
        public static final String hg_rv_cornerRadius_TL = "hg_rv_cornerRadius_TL";
        public static final String hg_rv_cornerRadius_TR = "hg_rv_cornerRadius_TR";
        public static final String hg_rv_cornerRadius_BL = "hg_rv_cornerRadius_BL";
        public static final String hg_rv_cornerRadius_BR = "hg_rv_cornerRadius_BR";
    }
}
