package lambdas;

import com.jallelor.sdk.base.Expression;
import com.jallelor.sdk.base.SignalTracker;

/**
 * The tracker's formula operators, one class for all of them (the shrinker merged the lambdas):
 * the id picks the comparison or logical bridge of SignalTracker.
 */
public final class OperatorLambda implements Expression.Operation {
    private final int id;

    public OperatorLambda(int id) {
        this.id = id;
    }

    @Override
    public final double apply(double left, char symbol, double right) {
        switch (this.id) {
            case 4:
                return SignalTracker.greaterThan(left, symbol, right);
            case 5:
                return SignalTracker.lessThan(left, symbol, right);
            case 6:
                return SignalTracker.logicalAnd(left, symbol, right);
            case 7:
                return SignalTracker.logicalOr(left, symbol, right);
            case 8:
                return SignalTracker.greaterOrEqual(left, symbol, right);
            case 9:
                return SignalTracker.lessOrEqual(left, symbol, right);
            default:
                throw new IllegalStateException("No operator " + this.id);
        }
    }
}
