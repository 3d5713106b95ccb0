/*
 * Empty abstract base for EventLogger implementations; it declares no members of its own.
 */
package logging;

import core.EventLogger;

public abstract class AbstractEventLogger implements EventLogger
{
}
