package com.android.hjx.rxjava.utils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * 按getter/setter复制同名属性：对目标的每个setXxx，取源的getXxx（或isXxx），类型相容时赋值
 */
public class BeanPropertiesUtil {

    public static void copyProperties(Object source, Object target) throws Exception {
        copyPropertiesExclude(source, target, new String[0]);
    }

    /**
     * excludes中的属性名（如"page"）不复制
     */
    public static void copyPropertiesExclude(Object source, Object target, String[] excludes) throws Exception {
        List<String> excludeList = Arrays.asList(excludes);
        for (Method setter : target.getClass().getMethods()) {
            String name = setter.getName();
            if (!name.startsWith("set") || name.length() == 3 || setter.getParameterTypes().length != 1) {
                continue;
            }
            String property = name.substring(3);
            String propertyName = Character.toLowerCase(property.charAt(0)) + property.substring(1);
            if (excludeList.contains(propertyName)) {
                continue;
            }
            Method getter = findGetter(source.getClass(), property);
            if (getter == null) {
                continue;
            }
            Class<?> type = setter.getParameterTypes()[0];
            if (!wrap(type).isAssignableFrom(wrap(getter.getReturnType()))) {
                continue;
            }
            Object value = getter.invoke(source);
            // 基本类型不能赋null
            if (value == null && type.isPrimitive()) {
                continue;
            }
            setter.invoke(target, value);
        }
    }

    private static Method findGetter(Class<?> cls, String property) {
        for (String prefix : new String[]{"get", "is"}) {
            try {
                Method getter = cls.getMethod(prefix + property);
                if (getter.getReturnType() != void.class) {
                    return getter;
                }
            } catch (NoSuchMethodException e) {
                // 没有这个前缀的getter
            }
        }
        return null;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return type;
    }
}
