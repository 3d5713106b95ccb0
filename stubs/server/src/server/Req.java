// Stand-in for the app's server: one form request (all values strings), with lenient field lookup.
package server;

import java.util.Map;
import java.util.TreeMap;

final class Req {
    final Map<String, String> form;
    final String op;

    Req(Map<String, String> form, String op) {
        this.form = form;
        this.op = op;
    }

    boolean has(String key) {
        String v = get(key);
        return v != null && !v.isEmpty();
    }

    /** True when the field is present, even if empty. */
    boolean present(String key) {
        return get(key) != null;
    }

    /** Field value by exact name, else case-insensitively (globalid / globalId); null when absent. */
    String get(String key) {
        String v = form.get(key);
        if (v != null) {
            return v;
        }
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** First non-empty value among the given names, or "". */
    String any(String... keys) {
        for (String k : keys) {
            String v = get(k);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    String need(String... keys) {
        String v = any(keys);
        if (v.isEmpty()) {
            throw Fail.missing(keys[0]);
        }
        return v;
    }

    boolean flag(String key) {
        String v = any(key);
        return v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("S") || v.equalsIgnoreCase("sim");
    }

    double dbl(String key, double fallback) {
        String v = any(key);
        if (v.isEmpty()) {
            return fallback;
        }
        double d = J.parseMoney(v);
        return Double.isNaN(d) ? fallback : d;
    }

    @Override
    public String toString() {
        Map<String, String> shown = new TreeMap<>(form);
        for (String secret : new String[] {"password", "userPassword", "securityCode", "securityCodeDynamic"}) {
            if (shown.containsKey(secret)) {
                shown.put(secret, "***");
            }
        }
        for (Map.Entry<String, String> e : shown.entrySet()) {
            if (e.getValue() != null && e.getValue().length() > 80) {
                e.setValue(e.getValue().substring(0, 20) + "...(" + e.getValue().length() + " chars)");
            }
        }
        return op + " " + shown;
    }
}
