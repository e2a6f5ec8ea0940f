/*
 * Four status constants, with UNKNOWN_RESPONSE declared first and SUCCESS last.
 */
package com.midatix.constant;

public enum STATUS {
    UNKNOWN_RESPONSE, NO_INTERNET, TIMEOUT, SUCCESS
}
