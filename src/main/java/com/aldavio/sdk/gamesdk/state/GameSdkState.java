package com.aldavio.sdk.gamesdk.state;

/**
 * The game SDK's state of the current session and of the game's config.
 */
public class GameSdkState {

    public static String nickName = "";
    public static String realName = "";
    public static String idNumber = "";
    public static String bindQq = "";
    /** From the game's config: what to do after a login ("1" or "2") and its content's address. */
    public static String loginActionType = "";
    public static String loginActionData = "";
    /** From the game's config: "0" turns the real-name check off. */
    public static String isShowCertView = "0";
    /** "0" while a real-name or minor limit keeps the player out of the game. */
    public static String enterGameFlag = "1";
    public static boolean isBindMobile;
    public static boolean isBindIdCard;
    public static boolean certCheckEnabled;
    public static boolean isLoggedIn;

    /** Ends the session's state (the game's config stays). */
    public static void clearSession() {
        nickName = "";
        realName = "";
        idNumber = "";
        bindQq = "";
        enterGameFlag = "1";
        isBindMobile = false;
        isBindIdCard = false;
        certCheckEnabled = false;
        isLoggedIn = false;
    }
}
