// Stands in for the game client: gives settings with their defaults, overridden by what the user set.
package net.runelite.client.config;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
	/**
	 * Values are kept only in this map and returned as stored, whereas RuneLite persists settings
	 * and converts them from strings.
	 */
	private final Map<String, Object> values = new HashMap<>();

	public void setConfiguration(String group, String key, Object value) {
		values.put(group + "." + key, value);
	}

	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> type) {
		String group = type.getAnnotation(ConfigGroup.class).value();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
			if (!method.isDefault()) {
				return method.invoke(this, args);
			}
			String key = group + "." + method.getAnnotation(ConfigItem.class).keyName();
			if (values.containsKey(key)) {
				return values.get(key);
			}
			return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
					.unreflectSpecial(method, type)
					.bindTo(proxy)
					.invokeWithArguments(args);
		});
	}
}
