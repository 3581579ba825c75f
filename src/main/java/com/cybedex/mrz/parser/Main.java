/*
 * Entry point that only calls composants, whose body is empty.
 */
package com.cybedex.mrz.parser;

public class Main {
    public static void main(String[] args) {
        composants();
    }


    private static void composants() {
    }
}
