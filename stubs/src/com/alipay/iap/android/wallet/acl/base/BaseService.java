package com.alipay.iap.android.wallet.acl.base;

/**
 * Stand-in for the Alipay+ wallet ACL service base interface; no Alipay+ SDK here. Each service the
 * wallet provides to the SDK (OAuth, payment) is an interface extending this one.
 */
public interface BaseService {

    /** A class given to WalletServiceManager implements no service interface. */
    class NoServiceMetaInfoException extends Exception {

        public NoServiceMetaInfoException(String message) {
            super(message);
        }
    }

    /** A service class cannot be registered (it cannot be created). */
    class ServiceRegisterException extends Exception {

        public ServiceRegisterException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
