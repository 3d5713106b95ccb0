package com.jallelor.sdk.base;

/**
 * Evaluator that delegates function calls to SignalTracker's static lookup
 */
public final class FormulaEvaluator implements Expression.Evaluator {
    /**
     * Stateless, so every function name is resolved through the static lookup with no engine
     * instance.
     */
    @Override
    public final double evaluateFunction(String name, Expression.VariableScope scope) {
        return SignalTracker.clamp(name, scope);
    }
}
