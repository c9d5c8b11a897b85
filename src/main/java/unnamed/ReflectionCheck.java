package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One reflection check the server asked for (DescriptorReader.readMetadata): per entry its type (0
 * to 2 a field, 3 and 4 a method), the field or method found, the field's value argument, the
 * method's byte arguments and the error code (-1 to -5) when the lookup failed. The count and id
 * are kept in an encoded form.
 */
public class ReflectionCheck {
	int count;
	int id;
	int[] types;
	int[] errors;
	int[] values;
	Field[] fields;
	Method[] methods;
	byte[][][] arguments;
}
