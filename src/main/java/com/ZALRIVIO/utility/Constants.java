package com.ZALRIVIO.utility;

/**
 * Holds only static values; the private constructor blocks instances.
 */
public class Constants {
    //To disable the default constructor.
    private Constants() {
    }
}
