/*
 * Receives the push library's result for setting the alias and only logs the status code and
 * alias; the tags and the held activity are not read.
 */
package com.seldato.yiban.ui.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.seldato.yiban.util.Logger;

import java.util.Set;

class JPushAliasCallback implements TagAliasCallback {
    final HomeActivity activity;

    JPushAliasCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        Logger.logMain("JPush alias status code : " + code + " " + alias);
    }
}
