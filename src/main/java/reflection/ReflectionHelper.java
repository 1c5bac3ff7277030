/*
 * Walks from the object's class up through its superclasses and reads the first declared field
 * with that name, opening it with setAccessible first.
 */
package reflection;

import java.lang.reflect.Field;

/** Reads int fields that a class keeps private. */
public class ReflectionHelper {

    /**
     * Returns the int field of that name, looked up in the object's class and its superclasses,
     * or null when there is no such int field.
     */
    public static Integer getField(String name, Object object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                // getInt also widens byte, short and char fields. Any other field type throws
                // IllegalArgumentException, which returns null without looking further up.
                return field.getInt(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (ReflectiveOperationException | IllegalArgumentException | SecurityException e) {
                return null;
            }
        }
        return null;
    }
}
