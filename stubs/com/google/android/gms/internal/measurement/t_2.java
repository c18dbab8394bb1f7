// Stand-in for the measurement interpreter: an array whose first item names a command
// ("get", "set", "var", "return") is run in the scope; any other value is its own result.
package com.google.android.gms.internal.measurement;

import app.device.ServiceRegistry;

public class t_2 {
    public n_2 c(ServiceRegistry scope, n_2 value) {
        if (!(value instanceof d_2) || !(((d_2) value).s(0).value instanceof String)) {
            return value;
        }
        d_2 command = (d_2) value;
        Object name = command.s(1).value;
        switch ((String) command.s(0).value) {
            case "get":
                return scope.resolveValue((String) name);
            case "set":
                n_2 assigned = c(scope, command.s(2));
                scope.setSymbol((String) name, assigned);
                return assigned;
            case "var":
                n_2 defined = c(scope, command.s(2));
                scope.defineSymbol((String) name, defined);
                return defined;
            case "return":
                return new f_2(c(scope, command.s(1)));
            default:
                return value;
        }
    }
}
