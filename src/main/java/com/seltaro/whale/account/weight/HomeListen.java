/*
 * Declares a class with no members of its own.
 */
package com.seltaro.whale.account.weight;

public class HomeListen {
}
