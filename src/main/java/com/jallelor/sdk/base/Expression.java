package com.jallelor.sdk.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Evaluates a formula over numbers, named variables, functions and single-character operators.
 * The arithmetic operators + - * / ^ are built in and bind tighter than any operator added with
 * withOperator at a precedence below 20; parentheses group and a leading minus negates.
 * Evaluation errors (an unknown name, a bad token) throw InternalException.
 */
public class Expression {

    /** A binary operator's work: left and right operand and the operator's symbol. */
    public interface Operation {
        double apply(double left, char symbol, double right);
    }

    /** Hands a function the values of its arguments, in the order they were written. */
    public interface VariableScope {
        double nextValue();
    }

    /** A named function of the formula. */
    public interface Evaluator {
        double evaluateFunction(String name, VariableScope scope);
    }

    /**
     * An operator: its symbol, the precedence it binds its left and right operands with, its kind
     * ('B', binary: the only kind evaluated) and whether it groups right to left.
     */
    public static final class Term {
        final char symbol;
        final int leftPrecedence;
        final int rightPrecedence;
        final int kind;
        final boolean rightAssociative;
        final Operation operation;

        public Term(char symbol, int leftPrecedence, int rightPrecedence, int kind, boolean rightAssociative, Operation operation) {
            if (kind != 'B') {
                throw new IllegalArgumentException("Only binary operators are supported: " + (char) kind);
            }
            this.symbol = symbol;
            this.leftPrecedence = leftPrecedence;
            this.rightPrecedence = rightPrecedence;
            this.kind = kind;
            this.rightAssociative = rightAssociative;
            this.operation = operation;
        }
    }

    // Negation binds tighter than * and /, looser than ^, so -2^2 is -4.
    private static final int NEGATION_PRECEDENCE = 35;

    private final Map<Character, Term> operators = new HashMap<>();
    private final Map<String, Evaluator> functions = new HashMap<>();
    private final Map<String, Double> variables = new HashMap<>();

    private String text;
    private int position;

    public Expression() {
        withOperator(new Term('+', 20, 20, 'B', false, (left, symbol, right) -> left + right));
        withOperator(new Term('-', 20, 20, 'B', false, (left, symbol, right) -> left - right));
        withOperator(new Term('*', 30, 30, 'B', false, (left, symbol, right) -> left * right));
        withOperator(new Term('/', 30, 30, 'B', false, (left, symbol, right) -> left / right));
        withOperator(new Term('^', 40, 40, 'B', true, (left, symbol, right) -> Math.pow(left, right)));
    }

    public Expression withOperator(Term term) {
        operators.put(term.symbol, term);
        return this;
    }

    public Expression withFunction(String name, Evaluator evaluator) {
        functions.put(name, evaluator);
        return this;
    }

    /** Binds name to value for the following evaluations, replacing an earlier binding. */
    public Expression setVariable(String name, double value) {
        variables.put(name, value);
        return this;
    }

    public synchronized double evaluate(String formula) {
        if (formula == null) {
            throw new InternalException("No formula");
        }
        text = formula;
        position = 0;
        double value = parse(0);
        skipSpaces();
        if (position < text.length()) {
            throw new InternalException("Unexpected '" + text.charAt(position) + "' at " + position + " in " + formula);
        }
        return value;
    }

    // Precedence climbing: reads operands joined by operators that bind at least minPrecedence.
    private double parse(int minPrecedence) {
        double left = parseOperand();
        while (true) {
            skipSpaces();
            if (position >= text.length()) {
                return left;
            }
            Term term = operators.get(text.charAt(position));
            if (term == null || term.leftPrecedence < minPrecedence) {
                return left;
            }
            position++;
            double right = parse(term.rightAssociative ? term.rightPrecedence : term.rightPrecedence + 1);
            left = term.operation.apply(left, term.symbol, right);
        }
    }

    private double parseOperand() {
        skipSpaces();
        if (position >= text.length()) {
            throw new InternalException("Missing operand at the end of " + text);
        }
        char c = text.charAt(position);
        if (c == '(') {
            position++;
            double value = parse(0);
            expect(')');
            return value;
        }
        if (c == '-' || c == '+') {
            position++;
            double value = parse(NEGATION_PRECEDENCE);
            return c == '-' ? -value : value;
        }
        if (Character.isDigit(c) || c == '.') {
            return parseNumber();
        }
        if (Character.isLetter(c) || c == '_') {
            String name = parseName();
            skipSpaces();
            if (position < text.length() && text.charAt(position) == '(') {
                return callFunction(name);
            }
            Double value = variables.get(name);
            if (value == null) {
                throw new InternalException("Unknown variable " + name + " in " + text);
            }
            return value;
        }
        throw new InternalException("Unexpected '" + c + "' at " + position + " in " + text);
    }

    private double callFunction(String name) {
        Evaluator evaluator = functions.get(name);
        if (evaluator == null) {
            throw new InternalException("Unknown function " + name + " in " + text);
        }
        position++;
        final List<Double> arguments = new ArrayList<>();
        skipSpaces();
        if (position < text.length() && text.charAt(position) == ')') {
            position++;
        } else {
            while (true) {
                arguments.add(parse(0));
                skipSpaces();
                if (position < text.length() && text.charAt(position) == ',') {
                    position++;
                    continue;
                }
                expect(')');
                break;
            }
        }
        // The arguments are all evaluated before the function runs; it reads them in order.
        VariableScope scope = new VariableScope() {
            private int next = 0;

            @Override
            public double nextValue() {
                if (next >= arguments.size()) {
                    throw new InternalException("Too few arguments for " + name);
                }
                return arguments.get(next++);
            }
        };
        // A function may evaluate other formulas; keep this one's place.
        String savedText = text;
        int savedPosition = position;
        double value = evaluator.evaluateFunction(name, scope);
        text = savedText;
        position = savedPosition;
        return value;
    }

    private double parseNumber() {
        int start = position;
        while (position < text.length() && (Character.isDigit(text.charAt(position)) || text.charAt(position) == '.')) {
            position++;
        }
        if (position < text.length() && (text.charAt(position) == 'e' || text.charAt(position) == 'E')) {
            int exponent = position + 1;
            if (exponent < text.length() && (text.charAt(exponent) == '-' || text.charAt(exponent) == '+')) {
                exponent++;
            }
            if (exponent < text.length() && Character.isDigit(text.charAt(exponent))) {
                position = exponent;
                while (position < text.length() && Character.isDigit(text.charAt(position))) {
                    position++;
                }
            }
        }
        String number = text.substring(start, position);
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            throw new InternalException("Bad number " + number + " in " + text);
        }
    }

    private String parseName() {
        int start = position;
        while (position < text.length()
                && (Character.isLetterOrDigit(text.charAt(position)) || text.charAt(position) == '_')
                && !operators.containsKey(text.charAt(position))) {
            position++;
        }
        return text.substring(start, position);
    }

    private void expect(char c) {
        skipSpaces();
        if (position >= text.length() || text.charAt(position) != c) {
            throw new InternalException(String.format(Locale.ROOT, "Expected '%c' at %d in %s", c, position, text));
        }
        position++;
    }

    private void skipSpaces() {
        while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
            position++;
        }
    }
}
