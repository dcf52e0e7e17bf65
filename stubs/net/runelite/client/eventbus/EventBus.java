// Stands in for the game client: hands each posted event to the @Subscribe methods that take it.
package net.runelite.client.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
	private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

	public void register(Object subscriber) {
		List<Method> methods = new ArrayList<>();
		for (Method method : subscriber.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(Subscribe.class)) {
				method.setAccessible(true);
				methods.add(method);
			}
		}
		subscribers.put(subscriber, methods);
	}

	public void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(Object event) {
		// A handler may register or unregister others, so it walks a copy.
		for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(subscribers.entrySet())) {
			for (Method method : entry.getValue()) {
				if (method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(entry.getKey(), event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
