/*
 * Mutable static fields shared app-wide; strings start empty, the boolean false.
 */
package com.evlevel.remotework;

public class Globals {

    public static String myVersion = "";
    public static String name = "";
    public static String phone = "";
    public static String role = "";
    public static String gender = "";
    public static boolean isShowingDialog;

}
