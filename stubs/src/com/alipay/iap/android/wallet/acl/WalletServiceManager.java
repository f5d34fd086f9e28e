package com.alipay.iap.android.wallet.acl;

import com.alipay.iap.android.wallet.acl.base.BaseService;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Alipay+ wallet ACL service registry; no Alipay+ SDK here to call the services.
 * It records, for each service interface, the wallet class that provides it.
 */
public class WalletServiceManager {

    private static final WalletServiceManager INSTANCE = new WalletServiceManager();

    private final Map<Class<?>, Class<?>> services = new HashMap<>();

    private WalletServiceManager() {
    }

    public static WalletServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers each class under every service interface it implements. Nothing is recorded when
     * one of the classes fails.
     *
     * @throws BaseService.NoServiceMetaInfoException when a class implements no service interface
     * @throws BaseService.ServiceRegisterException when a class cannot be created: it is abstract
     *         or has no public no-argument constructor
     */
    public void registerServices(Class<?>... serviceClasses)
            throws BaseService.NoServiceMetaInfoException, BaseService.ServiceRegisterException {
        Map<Class<?>, Class<?>> found = new HashMap<>();
        for (Class<?> serviceClass : serviceClasses) {
            List<Class<?>> interfaces = serviceInterfaces(serviceClass);
            if (interfaces.isEmpty()) {
                throw new BaseService.NoServiceMetaInfoException(
                        serviceClass.getName() + " implements no service interface");
            }
            if (serviceClass.isInterface() || Modifier.isAbstract(serviceClass.getModifiers())) {
                throw new BaseService.ServiceRegisterException(serviceClass.getName() + " cannot be created", null);
            }
            try {
                serviceClass.getConstructor();
            } catch (NoSuchMethodException e) {
                throw new BaseService.ServiceRegisterException(
                        serviceClass.getName() + " has no public no-argument constructor", e);
            }
            for (Class<?> serviceInterface : interfaces) {
                found.put(serviceInterface, serviceClass);
            }
        }
        synchronized (services) {
            services.putAll(found);
        }
    }

    /** The interfaces extending BaseService that the class or its superclasses implement. */
    private static List<Class<?>> serviceInterfaces(Class<?> serviceClass) {
        List<Class<?>> result = new ArrayList<>();
        for (Class<?> c = serviceClass; c != null; c = c.getSuperclass()) {
            for (Class<?> implemented : c.getInterfaces()) {
                if (implemented != BaseService.class && BaseService.class.isAssignableFrom(implemented)
                        && !result.contains(implemented)) {
                    result.add(implemented);
                }
            }
        }
        return result;
    }
}
