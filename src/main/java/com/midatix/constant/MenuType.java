/*
 * Four fixed menu kinds, whose ordinal values follow declaration order.
 */
package com.midatix.constant;

public enum MenuType {
    CLEAN_FILL, DISPOSAL, SUPPLY, BUY_SELL_HIRE
}
