/*
 * Logging hooks whose method bodies are all empty, so every call does nothing; debug is a constant
 * false.
 */
package com.ralrofen.hanbao.utils;

public class LogHelper {

    public final static boolean debug = false;

    public final static void log(Object msg){
    }

    public final static void log(boolean yes, Object msg){
    }

    public static void log(Class<?> mClass, Object str) {
    }
}
