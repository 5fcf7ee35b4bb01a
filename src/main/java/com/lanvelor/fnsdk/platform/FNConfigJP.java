package com.lanvelor.fnsdk.platform;

/**
 * Facebook settings of the JP build, set by the game before the share and like dialogs.
 */
public class FNConfigJP {
    public static String fbPageId;
    public static String fbLikeUrl;
    public static String fbShareLink;
    public static String fbShareImageUrl;
}
