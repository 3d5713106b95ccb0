/*
 * Final CameraController subclass that adds no members of its own.
 */
package com.jallelor.sdk.capture2;

public final class IntController extends CameraController {
}
