/*
 * Holds eight public string constants: five short language-style codes and three format names. The
 * class has no state or methods.
 */
package com.gardanex.common;

public class HWLangDict {
    public static final String EN = "en";
    public static final String CHNS = "chns";
    public static final String CHNT = "chnt";
    public static final String JPN = "jpn";
    public static final String AUTO = "auto";
    public static final String TEXT = "text";
    public static final String JSON = "json";
    public static final String SUPERJSON = "superjson";

}
