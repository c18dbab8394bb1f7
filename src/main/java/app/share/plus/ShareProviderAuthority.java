/*
 * Builds an authority string from the current package name plus the fixed suffix
 * ".flutter.share_provider".
 */
package app.share.plus;

import host.ActivityContextHolder;

import text.StringUtils;

import provider.AuthorityProvider;

import android.content.Context;

public final class ShareProviderAuthority implements AuthorityProvider {
    public final ActivityContextHolder holder;

    public ShareProviderAuthority(ActivityContextHolder activityContextHolder) {
        this.holder = activityContextHolder;
    }

    @Override // provider.AuthorityProvider
    public final Object getAuthority() {
        ActivityContextHolder activityContextHolder = this.holder;
        // The attached activity is preferred and the holder's plain context is the fallback, so
        // the result stays available with no activity; package "a.b" gives
        // "a.b.flutter.share_provider".
        Context context = activityContextHolder.activity;
        return StringUtils.concat((context == null ? activityContextHolder.context : context).getPackageName(), ".flutter.share_provider");
    }
}
