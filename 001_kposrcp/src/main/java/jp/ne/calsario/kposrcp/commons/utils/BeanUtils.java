/*
 * Static helpers that copy beans, either by a full serialization round trip or by copying
 * properties through commons-beanutils. Failures are wrapped in unchecked exceptions, and the
 * reflective helpers also log them, so callers never handle checked exceptions.
 */
package jp.ne.calsario.kposrcp.commons.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import jp.ne.calsario.kposrcp.Constants;

import org.apache.commons.lang.SerializationException;
import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.UnhandledException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean操作のユーティリティクラス。
 * 
 */
public class BeanUtils {

    /**
     * ログ設定。
     */
    private static Log log = LogFactory.getLog(BeanUtils.class);

    /**
     * Objectをシリアライズを使ってクローン。
     * 
     * @param <T>
     *            型
     * @param bean
     *            クローン対象
     * @return クローン
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T clone(T bean) {
        // A null bean yields null instead of going through serialization.
        if (bean == null) {
            return null;
        }
        // OSGi では commons-lang から対象のクラスが見えないため、対象のクラスローダで復元する
        final ClassLoader loader = bean.getClass().getClassLoader();
        try {
            // Serialize to bytes and read straight back, giving a deep copy of the whole
            // serializable object graph reachable from the bean.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(SerializationUtils.serialize(bean))) {
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Classes are resolved through the bean's own loader captured above. A
                    // bootstrap class such as String has a null loader, which forName treats as
                    // the bootstrap loader. Passing false skips static initialization here.
                    return Class.forName(desc.getName(), false, loader);
                }
            };
            // The stream holds only the object written from bean, so the unchecked cast matches
            // bean's runtime type.
            return (T) in.readObject();
        } catch (IOException e) {
            // Checked stream failures become the unchecked SerializationException from
            // commons-lang.
            throw new SerializationException(e);
        } catch (ClassNotFoundException e) {
            throw new SerializationException(e);
        }
    }

    /**
     * 
     * Objectをプロパティーのコピーでクローン。
     * 
     * @param <T>
     *            型
     * @param bean
     *            クローン対象
     * @return クローン
     */
    @SuppressWarnings("unchecked")
    public static <T> T cloneBean(T bean) {
        T result = null;
        try {
            // Commons-beanutils creates the instance through the no-arg constructor and copies
            // readable properties, so nested objects are shared, not cloned themselves.
            result = (T) org.apache.commons.beanutils.BeanUtils.cloneBean(bean);
        } catch (IllegalAccessException e) {
            // Each reflective failure is logged before being rethrown unchecked, so the stack
            // trace reaches the log even if a caller swallows the exception.
            log.error(Constants.MESSAGE_ERROR, e);
            throw new UnhandledException(e);
        } catch (InstantiationException e) {
            log.error(Constants.MESSAGE_ERROR, e);
            throw new UnhandledException(e);
        } catch (InvocationTargetException e) {
            log.error(Constants.MESSAGE_ERROR, e);
            throw new UnhandledException(e);
        } catch (NoSuchMethodException e) {
            log.error(Constants.MESSAGE_ERROR, e);
            throw new UnhandledException(e);
        }
        return result;
    }

    /**
     * Objectをプロパティーごとコピー。
     * 
     * @see org.apache.commons.beanutils.BeanUtils#copyProperties
     * @param <T>
     *            型
     * @param dest
     *            対象１
     * @param orig
     *            対象２
     */
    public static <T> void copyProperties(T dest, T orig) {
        try {
            // The argument order is dest first, then orig, matching commons-beanutils; properties
            // that dest cannot write are skipped.
            org.apache.commons.beanutils.BeanUtils.copyProperties(dest, orig);
        } catch (IllegalAccessException e) {
            log.error(Constants.MESSAGE_ERROR, e);
            throw new UnhandledException(e);
        } catch (InvocationTargetException e) {
            log.error(Constants.MESSAGE_ERROR, e);
            throw new UnhandledException(e);
        }
    }

}
