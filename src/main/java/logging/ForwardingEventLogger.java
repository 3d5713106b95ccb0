/*
 * Wraps another EventLogger and hands each overridden call straight to it with the same arguments,
 * returning the delegate's result unchanged. Nothing is filtered, altered or recorded on the way,
 * so behaviour, threading and failures all come from the delegate.
 */
package logging;

import android.os.Bundle;

import core.EventLogger;

import java.util.List;
import java.util.Map;

public final class ForwardingEventLogger extends AbstractEventLogger
{
    /**
     * The field is public but fixed at construction, and because the class is final, no subclass
     * can change the forwarding.
     */
    public final EventLogger delegate;

    public ForwardingEventLogger(EventLogger delegate)
    {
        // A null delegate is accepted here and only shows up as a NullPointerException at the
        // first forwarded call.
        this.delegate = delegate;
    }

    @Override
    public final void beginSession(String name)
    {
        delegate.beginSession(name);
    }

    @Override
    public final void setDefaultEventParameters(Bundle params)
    {
        delegate.setDefaultEventParameters(params);
    }

    @Override
    public final void logEvent(String type, String name, Bundle params)
    {
        delegate.logEvent(type, name, params);
    }

    @Override
    public final List getConditionalUserProperties(String origin, String propertyNamePrefix)
    {
        // The raw List and Map results are handed back as the exact references the delegate
        // returned.
        return delegate.getConditionalUserProperties(origin, propertyNamePrefix);
    }

    @Override
    public final Map getUserProperties(String origin, String propertyNamePrefix, boolean includeInternal)
    {
        return delegate.getUserProperties(origin, propertyNamePrefix, includeInternal);
    }

    @Override
    public final void setUserProperty(String origin, String name, Bundle value)
    {
        delegate.setUserProperty(origin, name, value);
    }

    @Override
    public final int getMaxUserProperties(String origin)
    {
        return delegate.getMaxUserProperties(origin);
    }

    @Override
    public final void setMinimumSessionDuration(String millis)
    {
        // The duration arrives as a String and is passed on without any parsing or validation.
        delegate.setMinimumSessionDuration(millis);
    }

    @Override
    public final long generateEventId()
    {
        return delegate.generateEventId();
    }

    @Override
    public final String getAppInstanceId()
    {
        return delegate.getAppInstanceId();
    }

    @Override
    public final String getCurrentScreenName()
    {
        return delegate.getCurrentScreenName();
    }

    @Override
    public final String getCurrentScreenClass()
    {
        return delegate.getCurrentScreenClass();
    }

    @Override
    public final String getGmpAppId()
    {
        return delegate.getGmpAppId();
    }
}
