/*
 * An empty marker: it has no fields, and only its type means anything.
 */
package com.seltaro.whale.account.eventbus;

public class ToCalendarEvent {
}
