/*
 * Declares two permission names as string constants in a nested permission class, so code can
 * refer to them by field instead of literal.
 */
package com.lanveza.feiche.taowang.vivo;

@SuppressWarnings("all")
public final class Manifest {
    public static final class permission {
        public static final java.lang.String KW_SDK_BROADCAST = "com.lanveza.feiche.taowang.vivo.permission.KW_SDK_BROADCAST";
        public static final java.lang.String TT_PANGOLIN = "com.lanveza.feiche.taowang.vivo.openadsdk.permission.TT_PANGOLIN";
    }
}
