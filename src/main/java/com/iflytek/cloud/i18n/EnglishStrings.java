/*
 * English string tables, chosen by Localizer only when its locale equals Locale.US exactly, so
 * other English locales get the Chinese tables. The arrays are parallel to those in ChineseStrings
 * and TraditionalStrings: an index names the same message in each.
 */
package com.iflytek.cloud.i18n;

public class EnglishStrings {

    /**
     * Fourteen entries; the first holds HTML anchor markup whose target is repeated as plain text
     * in the second. Localizer reads labels, not this array.
     */
    public static String[] hints = new String[] {
        "Powered by <a href=\"http://help.example/msc/help.html\">AcmeVoice</a> ",
        "http://help.example/msc/help.html",
        "I know",
        "Details",
        "Cancel",
        "Done",
        "Settings",
        "More",
        "Restart",
        "Retry",
        "Replay",
        "Request result",
        "1.Please keep moderate speech\n2.Away from mic about 10 centimeters\n3.Please use it in a relative quiet environment\n4.Severel words can be once",
        "1.Please keep moderate speech\n2.Away from mic about 10 centimeters\n3.Please use it in a relative quiet environment\n"
    };
    
    /**
     * Eight entries returned by Localizer.getHint; indices outside 0..7 yield an empty string.
     */
    public static String[] labels = new String[] {
        "Help",
		"Connecting server...",
		"Speak now",
		"Getting result...",
		"Getting audio...",
		"Error",
		"AcmeVoice TTS",
		"Uploading data"
    };
    
    public static String[] errorMessages = new String[] {
        "",
        "Network failure",
        "Connect timeout",
        "Invalid network connection",
        "Permission denied",
        "Invalid result",
        "Connect to server failed", 
        "Invalid parameter",
        "Unexpected error",
        "Recording failed",
        
        "No match",
        "No speech detected",
        "Coding error",
        "Invalid text",
        "Open file failed",
        "Audioplayer error",
        "Out of memory",
        "Text overflow",
        "Login check failed",
        "Network is busy",
        
        "Invalid data",
        "Invalid grammar",
        "Local resource failed",
        "invalid user",
        "invalid password", 
        "Permission denied VoiceApp",
        "Browser not installed",
        "engine busy,please wait",
        "engine init fail",
        "engine not installed",
    };
    
    /**
     * Index 1 is the fallback text Localizer.getErrorMessage returns for an index outside 1..29;
     * for example, 0 and 30 both give "Unexpected error".
     */
    public static String[] errorTitles = new String[] {
        "Error code",
        "Unexpected error"
    };
    
}
