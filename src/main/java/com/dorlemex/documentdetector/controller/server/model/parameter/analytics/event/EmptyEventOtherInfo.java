package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event;

// Placeholder event info carrying no additional fields
public final class EmptyEventOtherInfo extends EventOtherInfo{
}
