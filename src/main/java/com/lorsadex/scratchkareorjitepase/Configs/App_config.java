/*
 * Holds the reward ceiling shared by the screens and draws random amounts from one generator
 * shared by all callers.
 */
package com.lorsadex.scratchkareorjitepase.Configs;

import java.util.Random;

public class App_config {

    /** The ceiling of the share and ad-click rewards; Splash_Screen lowers it by balance. */
    public static int max_valu_of_share = 50;

    private static final Random random = new Random();

    /** A random whole number from min to max, both included. */
    public static int getRandomValueInBet(int min, int max) {
        // max must not be below min, or the bound is zero or less and nextInt throws; with min 10
        // and max 50, nextInt(41) gives 0 to 40, so the result is 10 to 50.
        return min + random.nextInt(max - min + 1);
    }
}
