package handler;

/**
 * The callbacks MainLooperHolder shares for handlers on the main looper. None of the first
 * commit's code calls into them, so they hold no members.
 */
public class HandlerCallbacks {
}
