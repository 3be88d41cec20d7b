/*
 * Holds an array of command lines in one public, mutable field.
 */
package com.gardanex.test;

public class CommandInfo
{
    public String[] commandlines;
}
