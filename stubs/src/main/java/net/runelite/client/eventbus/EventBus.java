// Stand-in for the host client's event bus: a posted event goes to each registered object's
// @Subscribe methods that take it; a subscriber's exception is logged, as hosts do.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@Singleton
public class EventBus {
	private final List<Object> subscribers = new CopyOnWriteArrayList<>();

	public void register(Object subscriber) {
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(Object event) {
		for (Object subscriber : subscribers) {
			for (Method method : subscriber.getClass().getMethods()) {
				// Non-single-argument @Subscribe methods are skipped here; RuneLite's register
				// rejects them.
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
					&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(subscriber, event);
					} catch (InvocationTargetException e) {
						log.warn("{} failed: {}", method, e.getCause().toString());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
