// Stand-in for Forge EventBus: the IEventBus in use; reflective and lambda listeners, priorities, cancel, generic filter.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    // probe: a lambda whose event type is unknown; a wrong type shows as a ClassCastException thrown by its cast.
    private record Listener(EventPriority priority, Class<?> type, Type generic, boolean receiveCanceled, boolean probe, Consumer<Event> call) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> targets = ConcurrentHashMap.newKeySet();

    private synchronized void add(Listener l) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.compareTo(l.priority) <= 0) i++;
        listeners.add(i, l);
    }

    @Override
    public void register(Object target) {
        if (!targets.add(target)) return;
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        int found = 0;
        for (Class<?> k = cls; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
                if (s == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
                Class<?> type = m.getParameterCount() == 1 ? m.getParameterTypes()[0] : null;
                if (type == null || !Event.class.isAssignableFrom(type))
                    throw new IllegalArgumentException("@SubscribeEvent method must take one Event: " + m);
                m.setAccessible(true);
                Type g = m.getGenericParameterTypes()[0];
                Type filter = g instanceof ParameterizedType p && GenericEvent.class.isAssignableFrom(type) ? erase(p.getActualTypeArguments()[0]) : null;
                Object recv = statics ? null : target;
                add(new Listener(s.priority(), type, filter, s.receiveCanceled(), false, e -> invoke(m, recv, e)));
                found++;
            }
        }
        if (found == 0) {
            targets.remove(target);
            throw new IllegalArgumentException(cls + " has no @SubscribeEvent methods, but register was called anyway");
        }
    }

    private static Type erase(Type t) {
        return t instanceof ParameterizedType p ? p.getRawType() : t instanceof Class<?> ? t : null;
    }

    private static void invoke(Method m, Object recv, Event e) {
        try {
            m.invoke(recv, e);
        } catch (InvocationTargetException x) {
            if (x.getCause() instanceof RuntimeException r) throw r;
            if (x.getCause() instanceof Error r) throw r;
            throw new RuntimeException(x.getCause());
        } catch (IllegalAccessException x) {
            throw new RuntimeException(x);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addTyped(priority, null, consumer);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericType, Consumer<T> consumer) {
        addTyped(EventPriority.NORMAL, genericType, consumer);
    }

    @SuppressWarnings("unchecked")
    private void addTyped(EventPriority priority, Type generic, Consumer<?> consumer) {
        Class<?> type = null;
        for (Method m : consumer.getClass().getMethods())
            if (m.getName().equals("accept") && m.getParameterCount() == 1 && !m.isBridge() && m.getParameterTypes()[0] != Object.class)
                type = m.getParameterTypes()[0];
        // When the event type cannot be read from the lambda, Forge throws at registration; this
        // stub adds a probe listener that receives every posted event instead.
        add(new Listener(priority, type == null ? Event.class : type, generic, false, type == null, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.type.isInstance(event) || event.isCanceled() && !l.receiveCanceled) continue;
            if (l.generic != null && !(event instanceof GenericEvent<?> g && l.generic.equals(g.getGenericType()))) continue;
            if (!l.probe) {
                l.call.accept(event);
                continue;
            }
            try {
                l.call.accept(event);
            } catch (ClassCastException x) {
                StackTraceElement[] st = x.getStackTrace();
                // A probe's ClassCastException is swallowed only when it is thrown at the lambda
                // frame just below post, which means the event type did not match; any deeper
                // ClassCastException still propagates.
                int i = st.length > 0 && st[0].getClassName().contains("$$Lambda") ? 1 : 0;
                if (st.length <= i || !st[i].getClassName().equals(EventBus.class.getName())) throw x;
            }
        }
        return event.isCanceled();
    }
}
