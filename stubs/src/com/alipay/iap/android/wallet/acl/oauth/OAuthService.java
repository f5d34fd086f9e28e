package com.alipay.iap.android.wallet.acl.oauth;

import com.alipay.iap.android.wallet.acl.base.APIContext;
import com.alipay.iap.android.wallet.acl.base.BaseResult;
import com.alipay.iap.android.wallet.acl.base.BaseService;
import com.alipay.iap.android.wallet.acl.base.Callback;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Alipay+ wallet ACL OAuth service, which the wallet implements so that the SDK
 * can ask it for authorization codes and scopes; no Alipay+ SDK here to call it.
 */
public interface OAuthService extends BaseService {

    void getAuthCode(String clientId, OAuthCodeFlowType flowType, Map<String, String> extendedInfo,
                     APIContext context, Callback<OAuthResult> callback);

    void getAuthCode(String clientId, Set<String> scopes, OAuthCodeFlowType flowType, Map<String, String> extendedInfo,
                     APIContext context, Callback<OAuthResult> callback);

    void showAuthPage(String clientId, String userId, String scopeDescription, Set<String> scopes,
                      Map<String, String> extendedInfo, APIContext context, Callback<OAuthPageConfirmResult> callback);

    void getAuthorizedScopes(String clientId, Map<String, String> extendedInfo, APIContext context,
                             Callback<OAuthScopeQueryResult> callback);

    void revokeAuthorizedScopes(String clientId, Set<String> scopes, Map<String, String> extendedInfo,
                                APIContext context, Callback<BaseResult> callback);
}
