/*
 * Holds mutable static app configuration values, empty and unset by default, and ShareParam, a
 * plain holder for share target, text, link and media fields.
 */
package org.cocos2dx.javascript;

public class ThirdPartyConstant
{
    public static class ShareParam
    {
        public int nTarget = 0;
        public String sTitle = "";
        public String sContent = "";
        public String sTargetURL = "";
        public String sMedia = "";
        public boolean bImageOnly = false;
    }

    public static String WX_APP_ID = "";
    public static String WX_APP_SECRET = "";
    public static String WX_PAY_KEY = "";
    public static String WX_PARTNER_ID = "";
    public static boolean WX_CONFIGED = false;
}
