/*
 * Answers wallet SDK OAuth requests by handing back the account id currently selected in the
 * drawer as the authorization code. Both getAuthCode overloads do the same work and call the
 * callback synchronously on the calling thread, so the result reflects whatever
 * DrawerHelper.selectedAccountId holds at that moment. The page, scope and consult methods return
 * without producing any result.
 */
package com.dorvoria.mobilewallet.services;

import com.alipay.iap.android.wallet.acl.base.APIContext;
import com.alipay.iap.android.wallet.acl.base.BaseResult;
import com.alipay.iap.android.wallet.acl.base.Callback;
import com.alipay.iap.android.wallet.acl.oauth.OAuthCodeFlowType;
import com.alipay.iap.android.wallet.acl.oauth.OAuthConsultResult;
import com.alipay.iap.android.wallet.acl.oauth.OAuthPageConfirmResult;
import com.alipay.iap.android.wallet.acl.oauth.OAuthResult;
import com.alipay.iap.android.wallet.acl.oauth.OAuthScopeQueryResult;
import com.alipay.iap.android.wallet.acl.oauth.OAuthService;
import com.dorvoria.mobilewallet.tools.DebugLog;

import java.util.Map;
import java.util.Set;

import app.ui.DrawerHelper;

public class AlipayOAuthService implements OAuthService {
    @Override
    public void getAuthCode(String channel, OAuthCodeFlowType type, Map<String,String> extension, APIContext context, Callback<OAuthResult> callback) {
        // Read once into a local so the logged state and the returned code come from the same read
        // of the shared static field; if it is null, a result with a null code is still delivered.
        final String authCode = DrawerHelper.selectedAccountId;
        // Only whether the code is null is logged, never its value.
        DebugLog.logKeyValue("Alipay AuthCode 2", authCode == null ? "null" : "<redacted>");
        final OAuthResult result = new OAuthResult();
        result.setAuthCode(authCode);
        DebugLog.logDebug("Alipay getAuthCode2");
        // The callback fires before this method returns; no asynchronous work is involved.
        callback.result(result);
    }

    @Override
    public void getAuthCode(String channelId, Set<String> scopes, OAuthCodeFlowType type, Map<String, String> extension,
                            APIContext context, Callback<OAuthResult> callback) {
        // Same source as the other overload; the requested scopes, flow type and extension map are
        // not consulted, so every scope request receives the same code.
        String authCode = DrawerHelper.selectedAccountId;
        DebugLog.logKeyValue("Alipay AuthCode 1", authCode == null ? "null" : "<redacted>");
        final OAuthResult result = new OAuthResult();
        result.setAuthCode(authCode);
        DebugLog.logDebug("Alipay getAuthCode1");
        callback.result(result);
    }

    @Override
    public void showAuthPage(String channelId, String userId, String scopeDesc,
                             Set<String> scopes, Map<String, String> extension, APIContext context, Callback<OAuthPageConfirmResult> callback) {
    }

    @Override
    public void getAuthorizedScopes(String channelId, Map<String, String> extension,
                                    APIContext context, Callback<OAuthScopeQueryResult> callback) {
    }

    @Override
    public void revokeAuthorizedScopes(String channelId, Set<String> scopes, Map<String, String> extension,
                                       APIContext context, Callback<BaseResult> callback) {
    }

    public void consultAuthPage(String channelId, Map<String, String> extension, APIContext context, Callback<OAuthConsultResult> callback) {

    }

    public void consultAuthPage(String channelId, Set<String> scopes, Map<String, String> extension, APIContext context, Callback<OAuthConsultResult> callback) {

    }
}
