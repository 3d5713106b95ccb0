/*
 * Empty checked throwable that if_'s constructor throws when no sensor manager is available.
 */
package com.jallelor.sdk.while_;

public final class int_ extends Throwable {
}
