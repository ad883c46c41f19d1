/*
 * Stand-in for the host platform's part (the real host ships with its SDK): it creates the
 * @F2CPlugin class, calls one public operation by name and prints the result as JSON.
 * Usage: PluginRunner PLUGIN_CLASS OPERATION [ARGUMENT ...]; a String parameter takes the argument
 * as given, any other parameter type is read from the argument's JSON by Gson.
 */
package com.bralelor.sdk;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class PluginRunner {

	public static void main(String[] args) throws Exception {
		Class<?> pluginClass = Class.forName(args[0]);
		if (!pluginClass.isAnnotationPresent(F2CPlugin.class)) {
			throw new IllegalArgumentException(args[0] + " is not an @F2CPlugin class");
		}
		Object plugin = pluginClass.getDeclaredConstructor().newInstance();
		String[] values = Arrays.copyOfRange(args, 2, args.length);
		Method operation = Arrays.stream(pluginClass.getMethods())
				.filter(m -> m.getName().equals(args[1]) && m.getParameterCount() == values.length).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("no operation " + args[1] + " with " + values.length + " arguments"));
		Gson gson = new Gson();
		Object[] arguments = new Object[values.length];
		for (int i = 0; i < values.length; i++) {
			Class<?> type = operation.getParameterTypes()[i];
			arguments[i] = type == String.class ? values[i] : gson.fromJson(values[i], type);
		}
		try {
			System.out.println(gson.toJson(operation.invoke(plugin, arguments)));
		} catch (InvocationTargetException e) {
			System.err.println(e.getCause().getClass().getSimpleName() + ": " + e.getCause().getMessage());
			System.exit(1);
		}
	}
}
