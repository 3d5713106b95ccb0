/*
 * Resolves expression function names through a SignalTracker: mode 0 uses readValueOf, and any
 * other mode uses readSampleOf, each given the same engine, name and scope.
 */
package com.jallelor.sdk.base;

public final class ModeEvaluator implements Expression.Evaluator {
    public final int mode;
    public final SignalTracker engine;

    public ModeEvaluator(SignalTracker engine, int mode) {
        this.mode = mode;
        this.engine = engine;
    }

    @Override
    public final double evaluateFunction(String name, Expression.VariableScope scope) {
        switch (this.mode) {
            case 0:
                return SignalTracker.readValueOf(this.engine, name, scope);
            default:
                return SignalTracker.readSampleOf(this.engine, name, scope);
        }
    }
}
